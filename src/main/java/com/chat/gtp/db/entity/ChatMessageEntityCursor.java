/*
 * Writes ChatMessageEntity objects into an ObjectBox store through a native cursor handle tied to
 * a transaction. Property IDs are read from the ChatMessageEntity_ model once, when the class
 * loads. put spreads the entity's values over four collect calls that build one object: the first
 * opens the put, and the last completes it and yields the stored ID. The nested Factory lets
 * ObjectBox create a cursor per transaction.
 */
package com.chat.gtp.db.entity;

import com.chat.gtp.util.DateConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class ChatMessageEntityCursor extends Cursor<ChatMessageEntity> {
  private static final ChatMessageEntity_.ChatMessageEntityIdGetter ID_GETTER = ChatMessageEntity_.__ID_GETTER;

  /**
   * Each collect call pairs a value with one of these IDs, so the native side knows which property
   * the value fills.
   */
  private final static int __ID_recentMessageId = ChatMessageEntity_.recentMessageId.id;
  private final static int __ID_message = ChatMessageEntity_.message.id;
  private final static int __ID_type = ChatMessageEntity_.type.id;
  private final static int __ID_role = ChatMessageEntity_.role.id;
  private final static int __ID_status = ChatMessageEntity_.status.id;
  private final static int __ID_index = ChatMessageEntity_.index.id;
  private final static int __ID_typingStatus = ChatMessageEntity_.typingStatus.id;
  private final static int __ID_isAnimatedLBL = ChatMessageEntity_.isAnimatedLBL.id;
  private final static int __ID_isFollowUp = ChatMessageEntity_.isFollowUp.id;
  private final static int __ID_chatBotId = ChatMessageEntity_.chatBotId.id;
  private final static int __ID_chatHistoryId = ChatMessageEntity_.chatHistoryId.id;
  private final static int __ID_isMultiChat = ChatMessageEntity_.isMultiChat.id;
  private final static int __ID_multiChatBotActorIdSender = ChatMessageEntity_.multiChatBotActorIdSender.id;
  private final static int __ID_multiChatBotActorIdReceiver = ChatMessageEntity_.multiChatBotActorIdReceiver.id;
  private final static int __ID_isDefaultRight = ChatMessageEntity_.isDefaultRight.id;
  private final static int __ID_created = ChatMessageEntity_.created.id;
  private final static int __ID_modified = ChatMessageEntity_.modified.id;
  private final static int __ID_actAsId = ChatMessageEntity_.actAsId.id;
  private final static int __ID_actAsActor = ChatMessageEntity_.actAsActor.id;
  private final static int __ID_actAsPrefix = ChatMessageEntity_.actAsPrefix.id;
  private final static int __ID_isResetAi = ChatMessageEntity_.isResetAi.id;
  private final static int __ID_isSelected = ChatMessageEntity_.isSelected.id;
  private final static int __ID_isSelectVisible = ChatMessageEntity_.isSelectVisible.id;

  /**
   * There is one converter per Date property, and each is called only when its Date is non-null.
   */
  private final DateConverter createdConverter = new DateConverter();
  private final DateConverter modifiedConverter = new DateConverter();

  public ChatMessageEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, ChatMessageEntity_.__INSTANCE, boxStore);
  }

  @Override
  public long getId(ChatMessageEntity entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public long put(ChatMessageEntity entity) {
    String message = entity.getMessage();
    // A null value is sent with property ID 0 instead of its real ID, so the collect call writes
    // nothing for it.
    int __id2 = message != null ? __ID_message : 0;
    String type = entity.getType();
    int __id3 = type != null ? __ID_type : 0;
    String role = entity.getRole();
    int __id4 = role != null ? __ID_role : 0;
    String actAsActor = entity.getActAsActor();
    int __id14 = actAsActor != null ? __ID_actAsActor : 0;

    // PUT_FLAG_FIRST opens the put with ID 0; the entity's ID is passed only on the completing
    // call.
    collect400000(cursor, 0, PUT_FLAG_FIRST, __id2, message, __id3, type, __id4, role, __id14, actAsActor);

    String actAsPrefix = entity.getActAsPrefix();
    int __id15 = actAsPrefix != null ? __ID_actAsPrefix : 0;
    Long chatBotId = entity.getChatBotId();
    int __id10 = chatBotId != null ? __ID_chatBotId : 0;

    // Each collect313311 call has a fixed set of slots, so the remaining properties are split over
    // several calls, and unused slots get ID 0 with null or zero values. Booleans go in as 1 or 0,
    // and a null chatBotId is sent as ID 0 with value 0.
    collect313311(cursor, 0, 0, __id15, actAsPrefix, 0, null, 0, null, 0, null, __ID_recentMessageId, entity.getRecentMessageId(), __ID_index, entity.getIndex(), __id10, __id10 != 0 ? chatBotId.longValue() : 0, __ID_status, entity.getStatus(), __ID_typingStatus, entity.getTypingStatus() ? 1 : 0, __ID_isAnimatedLBL, entity.isAnimatedLBL() ? 1 : 0, 0, 0, 0, 0);

    Long chatHistoryId = entity.getChatHistoryId();
    int __id5 = chatHistoryId != null ? __ID_chatHistoryId : 0;

    Long multiChatBotActorIdSender = entity.getMultiChatBotActorIdSender();
    int __id6 = multiChatBotActorIdSender != null ? __ID_multiChatBotActorIdSender : 0;

    Long multiChatBotActorIdReceiver = entity.getMultiChatBotActorIdReceiver();
    int __id7 = multiChatBotActorIdReceiver != null ? __ID_multiChatBotActorIdReceiver : 0;

    collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, __id5, __id5 != 0 ? chatHistoryId.longValue() : 0, __id6, __id6 != 0 ? multiChatBotActorIdSender.longValue() : 0, __id7, __id7 != 0 ? multiChatBotActorIdReceiver.longValue() : 0, __ID_isFollowUp, entity.isFollowUp() ? 1 : 0, __ID_isMultiChat, entity.isMultiChat() ? 1 : 0, __ID_isDefaultRight, entity.isDefaultRight() ? 1 : 0, 0, 0, 0, 0);

    Date created = entity.getCreated();
    int __id8 = created != null ? __ID_created : 0;
    Date modified = entity.getModified();
    int __id9 = modified != null ? __ID_modified : 0;

    // PUT_FLAG_COMPLETE finishes the object opened by PUT_FLAG_FIRST. The entity's current ID goes
    // in here, and ObjectBox returns the ID it stored the object under, which is a new ID when the
    // entity had 0.
    long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE, 0, null, 0, null, 0, null, 0, null, __id8, __id8 != 0 ? createdConverter.convertToDatabaseValue(created) : 0, __id9, __id9 != 0 ? modifiedConverter.convertToDatabaseValue(modified) : 0, __ID_actAsId, entity.getActAsId(), __ID_isResetAi, entity.isResetAi() ? 1 : 0, __ID_isSelected, entity.isSelected() ? 1 : 0, __ID_isSelectVisible, entity.isSelectVisible() ? 1 : 0, 0, 0, 0, 0);
    // Writing the ID back lets a later put of the same entity update this object instead of
    // inserting another.
    entity.setId(__assignedId);
    return __assignedId;
  }

  /**
   * ObjectBox uses this factory to create a typed cursor for this entity whenever a transaction
   * needs one.
   */
  static final class Factory implements CursorFactory<ChatMessageEntity> {
    @Override
    public Cursor<ChatMessageEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new ChatMessageEntityCursor(tx, cursor, boxStore);
    }
  }
}
