/*
 * Writes a RecentChatMessageEntity into an ObjectBox store by reading each field through its
 * getter. Each value is tagged with its property id from RecentChatMessageEntity_ and passed to
 * the base Cursor's collect calls. A put is a fixed sequence of those calls: the first carries
 * PUT_FLAG_FIRST, the middle ones no flag, and the last carries PUT_FLAG_COMPLETE with the
 * entity's id and yields the stored id. Converters held by each cursor turn the actor list and the
 * three dates into storable values.
 */
package com.chat.gtp.db.entity;

import com.chat.gtp.ui.aiChatbot.model.ActAsData;
import com.chat.gtp.util.ActAsConverter;
import com.chat.gtp.util.DateConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.ArrayList;
import java.util.Date;

/**
 * Cursor implementation for "RecentChatMessageEntity".
 */
public final class RecentChatMessageEntityCursor extends Cursor<RecentChatMessageEntity> {
    /**
     * The same getter instance backs the entity info's getIdGetter, so both resolve the id the
     * same way.
     */
    private static final RecentChatMessageEntity_.RecentChatMessageEntityIdGetter ID_GETTER = RecentChatMessageEntity_.__ID_GETTER;

    /**
     * Property ids are read once from the metadata class, and put tags each value with one of
     * them. A slot sent with id 0 is treated as empty.
     */
    private static final int __ID_actAsId = RecentChatMessageEntity_.actAsId.id;
    private static final int __ID_index = RecentChatMessageEntity_.index.id;
    private static final int __ID_actAsName = RecentChatMessageEntity_.actAsName.id;
    private static final int __ID_promptPrefix = RecentChatMessageEntity_.promptPrefix.id;
    private static final int __ID_message = RecentChatMessageEntity_.message.id;
    private static final int __ID_type = RecentChatMessageEntity_.type.id;
    private static final int __ID_role = RecentChatMessageEntity_.role.id;
    private static final int __ID_status = RecentChatMessageEntity_.status.id;
    private static final int __ID_isMessageSet = RecentChatMessageEntity_.isMessageSet.id;
    private static final int __ID_isSubscribe = RecentChatMessageEntity_.isSubscribe.id;
    private static final int __ID_isFollowUp = RecentChatMessageEntity_.isFollowUp.id;
    private static final int __ID_isVoiceOver = RecentChatMessageEntity_.isVoiceOver.id;
    private static final int __ID_voiceId = RecentChatMessageEntity_.voiceId.id;
    private static final int __ID_voiceType = RecentChatMessageEntity_.voiceType.id;
    private static final int __ID_actAsImage = RecentChatMessageEntity_.actAsImage.id;
    private static final int __ID_actAsDescription = RecentChatMessageEntity_.actAsDescription.id;
    private static final int __ID_voiceSpeed = RecentChatMessageEntity_.voiceSpeed.id;
    private static final int __ID_isSequence = RecentChatMessageEntity_.isSequence.id;
    private static final int __ID_chatBotId = RecentChatMessageEntity_.chatBotId.id;
    private static final int __ID_isMultiChat = RecentChatMessageEntity_.isMultiChat.id;
    private static final int __ID_showDefaultMessages = RecentChatMessageEntity_.showDefaultMessages.id;
    private static final int __ID_welcomeMessage = RecentChatMessageEntity_.welcomeMessage.id;
    private static final int __ID_MultiChatbotActors = RecentChatMessageEntity_.MultiChatbotActors.id;
    private static final int __ID_followUpTime = RecentChatMessageEntity_.followUpTime.id;
    private static final int __ID_created = RecentChatMessageEntity_.created.id;
    private static final int __ID_modified = RecentChatMessageEntity_.modified.id;

    /**
     * ActAsConverter turns the actor list into the String column declared in
     * RecentChatMessageEntity_. DateConverter turns each Date into a Long for a long column.
     */
    private final ActAsConverter MultiChatbotActorsConverter = new ActAsConverter();
    private final DateConverter followUpTimeConverter = new DateConverter();
    private final DateConverter createdConverter = new DateConverter();
    private final DateConverter modifiedConverter = new DateConverter();

    /**
     * The base class also receives the entity info singleton, so it knows this entity's
     * properties.
     */
    public RecentChatMessageEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, RecentChatMessageEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(RecentChatMessageEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Stores every field in five collect calls and returns the stored id. A null field gets slot
     * id 0, so its column is left unset. Example: with message null, __id5 is 0 and the first call
     * sends (0, null) for that slot, while the other three strings are still written.
     */
    @Override
    public long put(RecentChatMessageEntity entity) {
        String actAsName = entity.getActAsName();
        int __id3 = actAsName != null ? __ID_actAsName : 0;
        String promptPrefix = entity.getPromptPrefix();
        int __id4 = promptPrefix != null ? __ID_promptPrefix : 0;
        String message = entity.getMessage();
        int __id5 = message != null ? __ID_message : 0;
        String type = entity.getType();
        int __id6 = type != null ? __ID_type : 0;
        // The first call opens the put and takes four String slots. The object id is 0 here and is
        // only given in the final call.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id3, actAsName, __id4, promptPrefix, __id5, message, __id6, type);
        String role = entity.getRole();
        int __id7 = role != null ? __ID_role : 0;
        String voiceId = entity.getVoiceId();
        int __id13 = voiceId != null ? __ID_voiceId : 0;
        String voiceType = entity.getVoiceType();
        int __id15 = voiceType != null ? __ID_voiceType : 0;
        String actAsImage = entity.getActAsImage();
        int __id16 = actAsImage != null ? __ID_actAsImage : 0;
        // Flag 0 adds to the put already opened.
        collect400000(cursor, 0, 0, __id7, role, __id13, voiceId, __id15, voiceType, __id16, actAsImage);
        String actAsDescription = entity.getActAsDescription();
        int __id17 = actAsDescription != null ? __ID_actAsDescription : 0;
        String welcomeMessage = entity.getWelcomeMessage();
        int __id28 = welcomeMessage != null ? __ID_welcomeMessage : 0;
        ArrayList<ActAsData> MultiChatbotActors = entity.getMultiChatbotActors();
        int __id16b = MultiChatbotActors != null ? __ID_MultiChatbotActors : 0;
        Long chatBotId = entity.getChatBotId();
        int __id14b = chatBotId != null ? __ID_chatBotId : 0;
        // The slots are three Strings, one byte array (unused), three longs, three ints, then a
        // float and a double, both left 0. Booleans go in as int 1 or 0. The converter and
        // longValue() run only when the slot id is non-zero, so a null value is never touched.
        collect313311(cursor, 0, 0,
                __id17, actAsDescription, __id28, welcomeMessage,
                __id16b, __id16b != 0 ? MultiChatbotActorsConverter.convertToDatabaseValue(MultiChatbotActors) : null,
                0, null,
                __ID_actAsId, entity.getActAsId(), __ID_index, entity.getIndex(), __id14b, __id14b != 0 ? chatBotId.longValue() : 0, __ID_status, entity.getStatus(),
                __ID_voiceSpeed, entity.getVoiceSpeed(), __ID_isMessageSet, entity.isMessageSet() ? 1 : 0,
                0, 0, 0, 0);
        Date followUpTime = entity.getFollowUpTime();
        int __id17b = followUpTime != null ? __ID_followUpTime : 0;
        Date created = entity.getCreated();
        int __id18 = created != null ? __ID_created : 0;
        Date modified = entity.getModified();
        int __id19 = modified != null ? __ID_modified : 0;
        // Dates travel in the long slots as the converter's Long result; every String and
        // byte-array slot is empty in this call.
        collect313311(cursor, 0, 0,
                0, null, 0, null,
                0, null, 0, null,
                __id17b, __id17b != 0 ? followUpTimeConverter.convertToDatabaseValue(followUpTime).longValue() : 0, __id18, __id18 != 0 ? createdConverter.convertToDatabaseValue(created).longValue() : 0, __id19, __id19 != 0 ? modifiedConverter.convertToDatabaseValue(modified).longValue() : 0,
                __ID_isSubscribe, entity.isSubscribe() ? 1 : 0, __ID_isFollowUp, entity.isFollowUp() ? 1 : 0, __ID_isVoiceOver, entity.isVoiceOver() ? 1 : 0,
                0, 0, 0, 0);
        // Closes the put, sends the entity's current id and the last three booleans, and returns
        // the id under which the object was stored.
        long __insertedId = collect004000(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                __ID_isSequence, entity.isSequence() ? 1 : 0, __ID_isMultiChat, entity.isMultiChat() ? 1 : 0, __ID_showDefaultMessages, entity.getShowDefaultMessages() ? 1 : 0, 0, 0);
        // With the id written back, a later put of this instance passes that id instead of 0.
        entity.setId(__insertedId);
        return __insertedId;
    }

    /** Creates cursors for "RecentChatMessageEntity". */
    static final class Factory implements CursorFactory<RecentChatMessageEntity> {
        /**
         * Each call yields a new cursor with its own converter instances.
         */
        @Override
        public Cursor<RecentChatMessageEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new RecentChatMessageEntityCursor(tx, cursor, boxStore);
        }
    }
}
