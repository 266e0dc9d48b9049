/*
 * Writes LandingMessageEntity objects into the store through one native collect call and hands the
 * assigned id back to the object. Its Factory is what LandingMessageEntity_ exposes as the cursor
 * factory, so the store makes one cursor per transaction and cursor handle. The property ids it
 * writes under are copied from LandingMessageEntity_ when the class loads.
 */
package com.chat.gtp.db.entity;

import com.chat.gtp.util.DateConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class LandingMessageEntityCursor extends Cursor<LandingMessageEntity> {

    /**
     * One converter for each Date field, held per cursor; put uses them to turn created and
     * modified into long values.
     */
    private final DateConverter createdConverter = new DateConverter();

    private final DateConverter modifiedConverter = new DateConverter();

    static final class Factory implements CursorFactory<LandingMessageEntity> {
        @Override
        public Cursor<LandingMessageEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new LandingMessageEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    /**
     * The getter and property ids are read once from LandingMessageEntity_, so they follow any
     * change made there.
     */
    private static final LandingMessageEntity_.LandingMessageEntityIdGetter ID_GETTER = LandingMessageEntity_.__ID_GETTER;

    private static final int __ID_message = LandingMessageEntity_.message.id;

    private static final int __ID_type = LandingMessageEntity_.type.id;

    private static final int __ID_role = LandingMessageEntity_.role.id;

    private static final int __ID_status = LandingMessageEntity_.status.id;

    private static final int __ID_typingStatus = LandingMessageEntity_.typingStatus.id;

    private static final int __ID_isAnimatedLBL = LandingMessageEntity_.isAnimatedLBL.id;

    private static final int __ID_created = LandingMessageEntity_.created.id;

    private static final int __ID_modified = LandingMessageEntity_.modified.id;

    public LandingMessageEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, LandingMessageEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(LandingMessageEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(LandingMessageEntity entity) {
        String message = entity.getMessage();
        // A null string or date gets property id 0, so its slot is skipped in the collect call and
        // the converter is never handed null.
        int __id_message = message != null ? __ID_message : 0;
        String type = entity.getType();
        int __id_type = type != null ? __ID_type : 0;
        String role = entity.getRole();
        int __id_role = role != null ? __ID_role : 0;
        Date created = entity.getCreated();
        int __id_created = created != null ? __ID_created : 0;
        Date modified = entity.getModified();
        int __id_modified = modified != null ? __ID_modified : 0;

        // Slots go three strings, one byte array (unused here), three longs, three ints, one float
        // and one double; status travels in the third long slot, the booleans go as 1 or 0 in two
        // int slots, and every leftover slot has id 0.
        long __assignedId = collect313311(cursor, entity.getId(), 3,
                __id_message, message, __id_type, type, __id_role, role, 0, null, __id_created, __id_created != 0 ? createdConverter.convertToDatabaseValue(created) : 0, __id_modified, __id_modified != 0 ? modifiedConverter.convertToDatabaseValue(modified) : 0, __ID_status, entity.getStatus(), __ID_typingStatus, entity.getTypingStatus() ? 1 : 0, __ID_isAnimatedLBL, entity.isAnimatedLBL() ? 1 : 0,
                0, 0, 0, 0.0F, 0, 0.0);
        // The returned id is written back so the object carries its stored id; for a new object
        // this is the id the store just assigned.
        entity.setId(__assignedId);
        return __assignedId;
    }
}
