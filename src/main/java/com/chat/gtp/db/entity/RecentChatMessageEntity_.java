/*
 * Describes RecentChatMessageEntity to ObjectBox: its name, its entity id, each stored property
 * with its Java type and converter, and which property is the id. The EntityInfo methods return
 * these static fields. RecentChatMessageEntityCursor reads the property ids from here when it
 * writes values. The cursor factory and the id getter declared here link this metadata to that
 * cursor.
 */
package com.chat.gtp.db.entity;

import com.chat.gtp.util.ActAsConverter;
import com.chat.gtp.util.DateConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.ArrayList;
import java.util.Date;

/**
 * Properties for entity "RecentChatMessageEntity".
 */
public final class RecentChatMessageEntity_ implements EntityInfo<RecentChatMessageEntity> {

    /**
     * The database name and the entity name are the same string, returned by getDbName and
     * getEntityName.
     */
    public static final String __DB_NAME = "RecentChatMessageEntity";

    /**
     * This is the entity's id in the store's model, returned by getEntityId.
     */
    public static final int __ENTITY_ID = 3;

    public static final String __ENTITY_NAME = "RecentChatMessageEntity";

    public static final Class<RecentChatMessageEntity> __ENTITY_CLASS = RecentChatMessageEntity.class;

    public static final CursorFactory<RecentChatMessageEntity> __CURSOR_FACTORY = new RecentChatMessageEntityCursor.Factory();

    static final RecentChatMessageEntityIdGetter __ID_GETTER = new RecentChatMessageEntityIdGetter();

    /**
     * This field is declared before the Property fields because each Property takes __INSTANCE in
     * its constructor. Static fields initialise top to bottom, so placed below them, those
     * Properties would receive null.
     */
    public static final RecentChatMessageEntity_ __INSTANCE = new RecentChatMessageEntity_();

    /**
     * The arguments are the owning entity info, the ordinal, the property id, the Java type and
     * the name. Optional ones follow: whether it is the id, the database name, a converter class
     * and the entity-side type. The cursor sends the property id, not the ordinal, with each
     * value.
     */
    public static final Property<RecentChatMessageEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<RecentChatMessageEntity> actAsId = new Property<>(__INSTANCE, 1, 2, long.class, "actAsId");

    public static final Property<RecentChatMessageEntity> index = new Property<>(__INSTANCE, 2, 3, long.class, "index");

    public static final Property<RecentChatMessageEntity> actAsName = new Property<>(__INSTANCE, 3, 4, String.class, "actAsName");

    public static final Property<RecentChatMessageEntity> promptPrefix = new Property<>(__INSTANCE, 4, 5, String.class, "promptPrefix");

    public static final Property<RecentChatMessageEntity> message = new Property<>(__INSTANCE, 5, 6, String.class, "message");

    public static final Property<RecentChatMessageEntity> type = new Property<>(__INSTANCE, 6, 7, String.class, "type");

    public static final Property<RecentChatMessageEntity> role = new Property<>(__INSTANCE, 7, 8, String.class, "role");

    public static final Property<RecentChatMessageEntity> status = new Property<>(__INSTANCE, 8, 9, int.class, "status");

    public static final Property<RecentChatMessageEntity> isMessageSet = new Property<>(__INSTANCE, 9, 10, boolean.class, "isMessageSet");

    public static final Property<RecentChatMessageEntity> isSubscribe = new Property<>(__INSTANCE, 10, 11, boolean.class, "isSubscribe");

    public static final Property<RecentChatMessageEntity> isFollowUp = new Property<>(__INSTANCE, 11, 12, boolean.class, "isFollowUp");

    /**
     * Ordinal and id need not agree: isVoiceOver is ordinal 12 but id 21, and the cursor writes it
     * under 21.
     */
    public static final Property<RecentChatMessageEntity> isVoiceOver = new Property<>(__INSTANCE, 12, 21, boolean.class, "isVoiceOver");

    public static final Property<RecentChatMessageEntity> voiceId = new Property<>(__INSTANCE, 13, 22, String.class, "voiceId");

    public static final Property<RecentChatMessageEntity> voiceType = new Property<>(__INSTANCE, 14, 24, String.class, "voiceType");

    public static final Property<RecentChatMessageEntity> actAsImage = new Property<>(__INSTANCE, 15, 25, String.class, "actAsImage");

    public static final Property<RecentChatMessageEntity> actAsDescription = new Property<>(__INSTANCE, 16, 26, String.class, "actAsDescription");

    public static final Property<RecentChatMessageEntity> voiceSpeed = new Property<>(__INSTANCE, 17, 23, int.class, "voiceSpeed");

    public static final Property<RecentChatMessageEntity> isSequence = new Property<>(__INSTANCE, 18, 13, boolean.class, "isSequence");

    /**
     * chatBotId is the only boxed Long property, so it can be absent; the cursor leaves it unset
     * when null.
     */
    public static final Property<RecentChatMessageEntity> chatBotId = new Property<>(__INSTANCE, 19, 14, Long.class, "chatBotId");

    public static final Property<RecentChatMessageEntity> isMultiChat = new Property<>(__INSTANCE, 20, 15, boolean.class, "isMultiChat");

    public static final Property<RecentChatMessageEntity> showDefaultMessages = new Property<>(__INSTANCE, 21, 20, boolean.class, "showDefaultMessages");

    public static final Property<RecentChatMessageEntity> welcomeMessage = new Property<>(__INSTANCE, 22, 27, String.class, "welcomeMessage");

    /**
     * This is stored as a String while the entity holds an ArrayList. ActAsConverter maps between
     * the two, matching the cursor writing the converter's result into a String slot.
     */
    public static final Property<RecentChatMessageEntity> MultiChatbotActors = new Property<>(__INSTANCE, 23, 16, String.class, "MultiChatbotActors", false, "MultiChatbotActors", ActAsConverter.class, ArrayList.class);

    /**
     * The three Date fields are stored as long through DateConverter; the cursor unboxes the
     * converter's Long into a long slot.
     */
    public static final Property<RecentChatMessageEntity> followUpTime = new Property<>(__INSTANCE, 24, 17, long.class, "followUpTime", false, "followUpTime", DateConverter.class, Date.class);

    public static final Property<RecentChatMessageEntity> created = new Property<>(__INSTANCE, 25, 18, long.class, "created", false, "created", DateConverter.class, Date.class);

    public static final Property<RecentChatMessageEntity> modified = new Property<>(__INSTANCE, 26, 19, long.class, "modified", false, "modified", DateConverter.class, Date.class);

    /**
     * Entries run in ordinal order 0 to 26, so each entry's position equals the ordinal given in
     * its Property.
     */
    @SuppressWarnings("unchecked")
    public static final Property<RecentChatMessageEntity>[] __ALL_PROPERTIES = new Property[]{
            id,
            actAsId,
            index,
            actAsName,
            promptPrefix,
            message,
            type,
            role,
            status,
            isMessageSet,
            isSubscribe,
            isFollowUp,
            isVoiceOver,
            voiceId,
            voiceType,
            actAsImage,
            actAsDescription,
            voiceSpeed,
            isSequence,
            chatBotId,
            isMultiChat,
            showDefaultMessages,
            welcomeMessage,
            MultiChatbotActors,
            followUpTime,
            created,
            modified
    };

    /**
     * id is declared with the id flag set to true and serves as the object's key.
     */
    public static final Property<RecentChatMessageEntity> __ID_PROPERTY = id;

    @Override
    public Class<RecentChatMessageEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<RecentChatMessageEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<RecentChatMessageEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<RecentChatMessageEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<RecentChatMessageEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Reads the id from the entity's getter. The cursor's getId and this class's getIdGetter both
     * share it.
     */
    static final class RecentChatMessageEntityIdGetter implements IdGetter<RecentChatMessageEntity> {

        @Override
        public long getId(RecentChatMessageEntity object) {
            return object.getId();
        }
    }
}
