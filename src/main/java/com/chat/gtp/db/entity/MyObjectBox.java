/*
 * Builds the binary ObjectBox model for three entities and returns a BoxStoreBuilder that knows
 * all of them. builder() first turns the model into bytes through getModel, then registers each
 * entity's EntityInfo instance. The model gives every entity and property a numeric id plus a long
 * uid, and those ids must line up with the __ENTITY_ID and Property ids in the matching underscore
 * classes. getModel calls one helper per entity, and each helper declares its properties and
 * closes its entity with entityDone before the next helper starts.
 */
package com.chat.gtp.db.entity;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

/**
 * Builder for the BoxStore. Most API in here is internal; you may only need the entity properties.
 */
public class MyObjectBox {

    public static BoxStoreBuilder builder() {
        // The model bytes go into the constructor, so getModel has finished before any entity is
        // registered.
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        // Each registered EntityInfo must describe an entity defined in getModel; these three
        // match the three helper calls there.
        builder.entity(ChatMessageEntity_.__INSTANCE);
        builder.entity(LandingMessageEntity_.__INSTANCE);
        builder.entity(RecentChatMessageEntity_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // Records the last entity id and its uid for this model, while the entities defined below
        // use ids 1 to 3.
        modelBuilder.lastEntityId(6, 3731010602321781320L);
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);
        buildEntityChatMessageEntity(modelBuilder);
        buildEntityLandingMessageEntity(modelBuilder);
        buildEntityRecentChatMessageEntity(modelBuilder);
        // Turns all the entity definitions into the byte array handed to BoxStoreBuilder.
        return modelBuilder.build();
    }

    private static void buildEntityChatMessageEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ChatMessageEntity");
        // lastPropertyId repeats the id and uid of the property with the highest id, here 24 and
        // the uid given to isSelectVisible below.
        entityBuilder.id(1, 7268853775233777237L).lastPropertyId(24, 3152954238758775110L);
        // Each property gets its stored name and a type code, then its id and uid; the ids 1 to 24
        // here must equal the Property ids in ChatMessageEntity_.
        entityBuilder.property("id", 6).id(1, 1659778947347051527L)
                .flags(129);
        entityBuilder.property("recentMessageId", 6).id(2, 4923294786558813372L);
        entityBuilder.property("message", 9).id(3, 7637370663402373444L);
        entityBuilder.property("type", 9).id(4, 3266094027679010069L);
        entityBuilder.property("role", 9).id(5, 4634898168262199688L);
        entityBuilder.property("status", 5).id(6, 5479996608677901692L);
        entityBuilder.property("index", 6).id(7, 8295031297386421000L);
        entityBuilder.property("typingStatus", 1).id(8, 6831446518600616146L);
        entityBuilder.property("isAnimatedLBL", 1).id(9, 2100451227662471366L);
        entityBuilder.property("isFollowUp", 1).id(10, 8585467007975881574L);
        entityBuilder.property("chatBotId", 6).id(11, 5822531005652967826L)
                .flags(2);
        entityBuilder.property("chatHistoryId", 6).id(12, 1871856213802259617L)
                .flags(2);
        entityBuilder.property("isMultiChat", 1).id(13, 5014369989887276321L);
        entityBuilder.property("multiChatBotActorIdSender", 6).id(14, 722026829602743161L)
                .flags(2);
        entityBuilder.property("multiChatBotActorIdReceiver", 6).id(15, 4422100663142665089L)
                .flags(2);
        entityBuilder.property("isDefaultRight", 1).id(16, 3979301107778802045L);
        entityBuilder.property("created", 6).id(17, 6238295033430116277L)
                .flags(2);
        entityBuilder.property("modified", 6).id(18, 3864448482307307944L)
                .flags(2);
        entityBuilder.property("actAsId", 6).id(19, 5682459809066012482L);
        entityBuilder.property("actAsActor", 9).id(20, 5162677374596472214L);
        entityBuilder.property("actAsPrefix", 9).id(21, 4244451579110331319L);
        entityBuilder.property("isResetAi", 1).id(22, 8544936844839281806L);
        entityBuilder.property("isSelected", 1).id(23, 7635957898961947230L);
        entityBuilder.property("isSelectVisible", 1).id(24, 3152954238758775110L);
        entityBuilder.entityDone();
    }

    private static void buildEntityLandingMessageEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("LandingMessageEntity");
        // Entity id 2 pairs with LandingMessageEntity_.__ENTITY_ID, and last property 9 is
        // modified, whose uid is repeated here.
        entityBuilder.id(2, 6754610749224943356L).lastPropertyId(9, 3401028414992723398L);
        entityBuilder.property("id", 6).id(1, 4651488304582160336L)
                .flags(129);
        entityBuilder.property("message", 9).id(2, 3699577905192430494L);
        entityBuilder.property("type", 9).id(3, 6011087872595903120L);
        entityBuilder.property("role", 9).id(4, 4082451070073903472L);
        entityBuilder.property("status", 5).id(5, 1073230115149096925L);
        entityBuilder.property("typingStatus", 1).id(6, 3027183236189958933L);
        entityBuilder.property("isAnimatedLBL", 1).id(7, 1333858371853455550L);
        entityBuilder.property("created", 6).id(8, 7035929808992056538L)
                .flags(2);
        entityBuilder.property("modified", 6).id(9, 3401028414992723398L)
                .flags(2);
        entityBuilder.entityDone();
    }

    private static void buildEntityRecentChatMessageEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("RecentChatMessageEntity");
        // Last property id 27 belongs to welcomeMessage, and the uid given here matches the one on
        // that property.
        entityBuilder.id(3, 79075866911007076L).lastPropertyId(27, 44567737790386815L);
        entityBuilder.property("id", 6).id(1, 1510665394891617432L)
                .flags(129);
        entityBuilder.property("actAsId", 6).id(2, 8361574264182026946L);
        entityBuilder.property("index", 6).id(3, 23363396148061496L);
        entityBuilder.property("actAsName", 9).id(4, 2562292843423647514L);
        entityBuilder.property("promptPrefix", 9).id(5, 6925508848756196596L);
        entityBuilder.property("message", 9).id(6, 7187911825818348426L);
        entityBuilder.property("type", 9).id(7, 3277703008500110347L);
        entityBuilder.property("role", 9).id(8, 4335332209639288307L);
        entityBuilder.property("status", 5).id(9, 3251256071762699285L);
        entityBuilder.property("isMessageSet", 1).id(10, 1311463508138278519L);
        entityBuilder.property("isSubscribe", 1).id(11, 6592400018227479588L);
        entityBuilder.property("isFollowUp", 1).id(12, 3420293167190627849L);
        // Ids here do not follow declaration order: after isFollowUp at 12 come 21, 22, 24, 25,
        // 26, 23 and then 13. The id, not the position of the line, ties each property to its
        // stored data, so an existing id must stay with its name.
        entityBuilder.property("isVoiceOver", 1).id(21, 6460604908183153363L);
        entityBuilder.property("voiceId", 9).id(22, 5352453357799424807L);
        entityBuilder.property("voiceType", 9).id(24, 4700820467559034592L);
        entityBuilder.property("actAsImage", 9).id(25, 5295315167687010413L);
        entityBuilder.property("actAsDescription", 9).id(26, 8172124546123084530L);
        entityBuilder.property("voiceSpeed", 5).id(23, 4645153368939481383L);
        entityBuilder.property("isSequence", 1).id(13, 4873012214598578053L);
        entityBuilder.property("chatBotId", 6).id(14, 9040368880844138199L)
                .flags(2);
        entityBuilder.property("isMultiChat", 1).id(15, 7430860619501297123L);
        entityBuilder.property("showDefaultMessages", 1).id(20, 6638507565731748765L);
        entityBuilder.property("welcomeMessage", 9).id(27, 44567737790386815L);
        // The stored name starts with a capital M, unlike the other properties; the model records
        // the name exactly as written.
        entityBuilder.property("MultiChatbotActors", 9).id(16, 6522916583372389401L)
                .flags(2);
        entityBuilder.property("followUpTime", 6).id(17, 5513590161334564866L)
                .flags(2);
        entityBuilder.property("created", 6).id(18, 6877987909247742093L)
                .flags(2);
        entityBuilder.property("modified", 6).id(19, 500783295351458974L)
                .flags(2);
        entityBuilder.entityDone();
    }

}
