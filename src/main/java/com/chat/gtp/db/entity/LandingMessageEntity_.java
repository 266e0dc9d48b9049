/*
 * Describes how LandingMessageEntity is stored to the store across nine properties: the id, three
 * strings, an int status, two booleans, and created and modified kept as long values and shown as
 * Date through DateConverter. MyObjectBox registers __INSTANCE. The store gets the id property,
 * the property list, the id getter and a factory for LandingMessageEntityCursor through the
 * EntityInfo methods, which only return the static constants below.
 */
package com.chat.gtp.db.entity;

import com.chat.gtp.util.DateConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class LandingMessageEntity_ implements EntityInfo<LandingMessageEntity> {

    /**
     * Must stay first because the properties below receive it in their constructors and static
     * fields initialize in order.
     */
    public static final LandingMessageEntity_ __INSTANCE = new LandingMessageEntity_();

    // Properties
    public static final Property<LandingMessageEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true,
            "id");

    /**
     * Ordinal 1, property id 2; LandingMessageEntityCursor reads each property's id to tag the
     * values it writes, and ids 1 to 9 must match buildEntityLandingMessageEntity in MyObjectBox.
     */
    public static final Property<LandingMessageEntity> message = new Property<>(__INSTANCE, 1, 2, String.class, "message");

    public static final Property<LandingMessageEntity> type = new Property<>(__INSTANCE, 2, 3, String.class, "type");

    public static final Property<LandingMessageEntity> role = new Property<>(__INSTANCE, 3, 4, String.class, "role");

    public static final Property<LandingMessageEntity> status = new Property<>(__INSTANCE, 4, 5, int.class, "status");

    public static final Property<LandingMessageEntity> typingStatus = new Property<>(__INSTANCE, 5, 6, boolean.class,
            "typingStatus");

    public static final Property<LandingMessageEntity> isAnimatedLBL = new Property<>(__INSTANCE, 6, 7, boolean.class,
            "isAnimatedLBL");

    /**
     * Backed by a long value that DateConverter maps to Date; the cursor writes nothing for it
     * when the Date is null.
     */
    public static final Property<LandingMessageEntity> created = new Property<>(__INSTANCE, 7, 8, long.class, "created",
            false, "created", DateConverter.class, Date.class);

    public static final Property<LandingMessageEntity> modified = new Property<>(__INSTANCE, 8, 9, long.class, "modified",
            false, "modified", DateConverter.class, Date.class);

    /**
     * Array position equals each property's ordinal, 0 to 8, and the array must come after the
     * properties or it would hold nulls.
     */
    @SuppressWarnings("unchecked")
    public static final Property<LandingMessageEntity>[] __ALL_PROPERTIES = new Property[]{
                    id,
                    message,
                    type,
                    role,
                    status,
                    typingStatus,
                    isAnimatedLBL,
                    created,
                    modified
            };

    public static final Property<LandingMessageEntity> __ID_PROPERTY = id;

    /**
     * LandingMessageEntityCursor keeps this same instance as its ID_GETTER, which is why it is
     * visible within the package.
     */
    static final LandingMessageEntityIdGetter __ID_GETTER = new LandingMessageEntityIdGetter();

    static final class LandingMessageEntityIdGetter implements IdGetter<LandingMessageEntity> {
        @Override
        public long getId(LandingMessageEntity object) {
            return object.getId();
        }
    }

    @Override
    public Class<LandingMessageEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    public static final Class<LandingMessageEntity> __ENTITY_CLASS = LandingMessageEntity.class;

    public static final String __ENTITY_NAME = "LandingMessageEntity";

    @Override
    public CursorFactory<LandingMessageEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Same text as __ENTITY_NAME and as the name passed to modelBuilder.entity for this entity.
     */
    public static final String __DB_NAME = "LandingMessageEntity";

    public static final CursorFactory<LandingMessageEntity> __CURSOR_FACTORY = new LandingMessageEntityCursor.Factory();

    /**
     * Matches entityBuilder.id(2, ...) in MyObjectBox.buildEntityLandingMessageEntity.
     */
    public static final int __ENTITY_ID = 2;

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Property<LandingMessageEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Property<LandingMessageEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public IdGetter<LandingMessageEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

}
