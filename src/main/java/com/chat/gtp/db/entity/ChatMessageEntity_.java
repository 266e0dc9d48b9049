/*
 * Describes how ChatMessageEntity is stored to ObjectBox, with one Property per stored field
 * giving its place in the property array, its model property id, its Java type and its stored
 * name. MyObjectBox registers the single __INSTANCE with the store builder. The EntityInfo methods
 * only return the static constants below, so the store reads the id property, the full property
 * list, the cursor factory and the id getter from here. The created and modified fields are kept
 * as long values and turned into Date through DateConverter, and the cursor factory builds
 * ChatMessageEntityCursor objects.
 */
package com.chat.gtp.db.entity;

import com.chat.gtp.util.DateConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * The property ids 1 to 24 declared here, and entity id 1, must match the ids given to
 * ChatMessageEntity in MyObjectBox.buildEntityChatMessageEntity, so a field added here needs the
 * same id there.
 */
public final class ChatMessageEntity_ implements EntityInfo<ChatMessageEntity> {

    /**
     * Declared before every Property because static fields initialize in textual order and each
     * Property constructor receives this instance; placed lower, the properties would be built
     * with null.
     */
    public static final ChatMessageEntity_ __INSTANCE = new ChatMessageEntity_();

    // Properties
    public static final Property<ChatMessageEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id",
            true, "id");

    /**
     * The second and third constructor arguments are the ordinal in __ALL_PROPERTIES and the model
     * property id, here ordinal 1 and id 2; in this class the id is always one more than the
     * ordinal, from id at 0/1 to isSelectVisible at 23/24.
     */
    public static final Property<ChatMessageEntity> recentMessageId = new Property<>(__INSTANCE, 1, 2, long.class,
            "recentMessageId");

    public static final Property<ChatMessageEntity> message = new Property<>(__INSTANCE, 2, 3, String.class, "message");

    public static final Property<ChatMessageEntity> type = new Property<>(__INSTANCE, 3, 4, String.class, "type");

    public static final Property<ChatMessageEntity> role = new Property<>(__INSTANCE, 4, 5, String.class, "role");

    public static final Property<ChatMessageEntity> status = new Property<>(__INSTANCE, 5, 6, int.class, "status");

    public static final Property<ChatMessageEntity> index = new Property<>(__INSTANCE, 6, 7, long.class, "index");

    public static final Property<ChatMessageEntity> typingStatus = new Property<>(__INSTANCE, 7, 8, boolean.class,
            "typingStatus");

    public static final Property<ChatMessageEntity> isAnimatedLBL = new Property<>(__INSTANCE, 8, 9, boolean.class,
            "isAnimatedLBL");

    public static final Property<ChatMessageEntity> isFollowUp = new Property<>(__INSTANCE, 9, 10, boolean.class,
            "isFollowUp");

    /**
     * Typed as boxed Long rather than the primitive long used by recentMessageId, so this value
     * may be null; chatHistoryId and both multiChatBotActorId properties follow the same pattern.
     */
    public static final Property<ChatMessageEntity> chatBotId = new Property<>(__INSTANCE, 10, 11, Long.class,
            "chatBotId");

    public static final Property<ChatMessageEntity> chatHistoryId = new Property<>(__INSTANCE, 11, 12, Long.class,
            "chatHistoryId");

    public static final Property<ChatMessageEntity> isMultiChat = new Property<>(__INSTANCE, 12, 13, boolean.class,
            "isMultiChat");

    public static final Property<ChatMessageEntity> multiChatBotActorIdSender = new Property<>(__INSTANCE, 13, 14, Long.class,
            "multiChatBotActorIdSender");

    public static final Property<ChatMessageEntity> multiChatBotActorIdReceiver = new Property<>(__INSTANCE, 14, 15, Long.class,
            "multiChatBotActorIdReceiver");

    public static final Property<ChatMessageEntity> isDefaultRight = new Property<>(__INSTANCE, 15, 16, boolean.class,
            "isDefaultRight");

    /**
     * Stored as a long but exposed as Date: the trailing DateConverter and Date arguments ask
     * ObjectBox to convert between them on read and write, and false marks it as not the id
     * property.
     */
    public static final Property<ChatMessageEntity> created = new Property<>(__INSTANCE, 16, 17, long.class, "created",
            false, "created", DateConverter.class, Date.class);

    public static final Property<ChatMessageEntity> modified = new Property<>(__INSTANCE, 17, 18, long.class, "modified",
            false, "modified", DateConverter.class, Date.class);

    public static final Property<ChatMessageEntity> actAsId = new Property<>(__INSTANCE, 18, 19, long.class,
            "actAsId");

    public static final Property<ChatMessageEntity> actAsActor = new Property<>(__INSTANCE, 19, 20, String.class,
            "actAsActor");

    public static final Property<ChatMessageEntity> actAsPrefix = new Property<>(__INSTANCE, 20, 21, String.class,
            "actAsPrefix");

    public static final Property<ChatMessageEntity> isResetAi = new Property<>(__INSTANCE, 21, 22, boolean.class,
            "isResetAi");

    public static final Property<ChatMessageEntity> isSelected = new Property<>(__INSTANCE, 22, 23, boolean.class,
            "isSelected");

    public static final Property<ChatMessageEntity> isSelectVisible = new Property<>(__INSTANCE, 23, 24, boolean.class,
            "isSelectVisible");

    /**
     * Element n is the property built with ordinal n, 0 to 23; it is declared after all properties
     * because, placed earlier, static initialization would fill it with nulls.
     */
    @SuppressWarnings("unchecked")
    public static final Property<ChatMessageEntity>[] __ALL_PROPERTIES = new Property[]{
                    id,
                    recentMessageId,
                    message,
                    type,
                    role,
                    status,
                    index,
                    typingStatus,
                    isAnimatedLBL,
                    isFollowUp,
                    chatBotId,
                    chatHistoryId,
                    isMultiChat,
                    multiChatBotActorIdSender,
                    multiChatBotActorIdReceiver,
                    isDefaultRight,
                    created,
                    modified,
                    actAsId,
                    actAsActor,
                    actAsPrefix,
                    isResetAi,
                    isSelected,
                    isSelectVisible
            };

    /**
     * The id field is the only property built with the id flag set to true.
     */
    public static final Property<ChatMessageEntity> __ID_PROPERTY = id;

    /**
     * Stateless, so one shared instance serves every id lookup for this entity.
     */
    static final ChatMessageEntityIdGetter __ID_GETTER = new ChatMessageEntityIdGetter();

    static final class ChatMessageEntityIdGetter implements IdGetter<ChatMessageEntity> {
        @Override
        public long getId(ChatMessageEntity object) {
            // Reads the id straight from the entity; this is the value the store uses to decide
            // which stored object a put or remove refers to.
            return object.getId();
        }
    }

    @Override
    public Class<ChatMessageEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    /**
     * Declared after the methods that return it, which is fine because those methods run only once
     * class initialization has finished.
     */
    public static final Class<ChatMessageEntity> __ENTITY_CLASS = ChatMessageEntity.class;

    public static final String __ENTITY_NAME = "ChatMessageEntity";

    @Override
    public CursorFactory<ChatMessageEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Same text as __ENTITY_NAME and as the name passed to modelBuilder.entity in MyObjectBox.
     */
    public static final String __DB_NAME = "ChatMessageEntity";

    /**
     * Each call to createCursor on this factory yields a new ChatMessageEntityCursor bound to the
     * given transaction.
     */
    public static final CursorFactory<ChatMessageEntity> __CURSOR_FACTORY = new ChatMessageEntityCursor.Factory();

    /**
     * Matches entityBuilder.id(1, ...) in MyObjectBox.buildEntityChatMessageEntity.
     */
    public static final int __ENTITY_ID = 1;

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Property<ChatMessageEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Property<ChatMessageEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public IdGetter<ChatMessageEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

}
