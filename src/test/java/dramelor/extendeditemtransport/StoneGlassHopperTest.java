/*
 * Checks the stone and glass hoppers in a simulated level: how many items they take from item
 * entities dropped on top, how fast they pass items to the chest they face, and what they pull
 * from above. The glass hopper's renderer must draw its single item, and it must send block
 * updates only when its contents change. Helpers place blocks around stone so a hopper can face a
 * block that takes nothing, drop item entities onto a position, and read slots or recorded updates
 * back out of the level.
 */
package dramelor.extendeditemtransport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Matrix4f;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import dramelor.extendeditemtransport.common.blockentities.GlassHopperBlockEntity;
import dramelor.extendeditemtransport.core.init.BlockEntityTypeInit;
import dramelor.extendeditemtransport.core.init.BlockInit;
import standin.World;

/** The stone hopper (15 of a 64-stack, one item per transfer) and the glass hopper (one item, drawn in the block). */
class StoneGlassHopperTest {
    /**
     * JUnit makes a new instance for each test method, so every test starts with its own level and
     * player.
     */
    private final ServerLevel level = World.newLevel();
    private final ServerPlayer player = World.player(level, new BlockPos(0, 64, -5));

    /** Places the block into the air at pos (clicking an air block replaces it). */
    private BlockPos block(Block block, BlockPos pos) {
        World.place(player, block, pos, Direction.UP);
        return pos;
    }

    /** Places a stone block at pos, then the hopper on its side: the hopper faces back into the stone, where nothing takes items. */
    private BlockPos hopperFacingStone(Block hopper, BlockPos stone, Direction side) {
        return World.place(player, hopper, block(Blocks.STONE, stone), side);
    }

    /**
     * The entity spawns centred over the block, 1.2 above its base, so it falls onto the hopper's
     * top.
     */
    private ItemEntity drop(BlockPos onto, Item item, int count) {
        ItemEntity entity = new ItemEntity(level, onto.m_123341_() + 0.5D, onto.m_123342_() + 1.2D, onto.m_123343_() + 0.5D, new ItemStack(item, count));
        level.m_7967_(entity);
        return entity;
    }

    private ItemStack slot(BlockPos pos, int slot) {
        return ((Container) level.m_7702_(pos)).m_8020_(slot);
    }

    /**
     * The item is checked only when count is above zero, since an empty slot's item says nothing.
     */
    private void assertHolds(BlockPos pos, int slot, Item item, int count) {
        ItemStack stack = slot(pos, slot);
        assertEquals(count, stack.m_41613_(), "count at " + pos + " slot " + slot);
        if (count > 0) assertSame(item, stack.m_41720_());
    }

    /**
     * Counts recorded block updates at pos; tests compare counts before and after, not absolute
     * values.
     */
    private long updatesAt(BlockPos pos) {
        return level.sentBlockUpdates.stream().filter(pos::equals).count();
    }

    @Test
    void stoneHopperPassesItemsOneAtATimeIntoTheChestItFaces() {
        BlockPos chest = block(Blocks.CHEST, new BlockPos(2, 64, 0));
        BlockPos hopper = World.place(player, BlockInit.stoneHopper.get(), chest, Direction.WEST);
        drop(hopper, Items.STICK, 5);
        // One tick picks up all five sticks; after that, each 8 ticks moves one stick into the
        // chest: 1 in the chest and 4 left, then 2 and 3.
        World.tick(level, 1);
        assertHolds(hopper, 0, Items.STICK, 5);
        World.tick(level, 8);
        assertHolds(chest, 0, Items.STICK, 1);
        assertHolds(hopper, 0, Items.STICK, 4);
        World.tick(level, 8);
        assertHolds(chest, 0, Items.STICK, 2);
        assertHolds(hopper, 0, Items.STICK, 3);
    }

    @Test
    void stoneHopperTakesFifteenOfA64StackThreeOfA16StackAndNoUnstackableItemFromItemsOnIt() {
        // The three hoppers sit three blocks apart and face stone, so anything they take stays in
        // slot 0.
        BlockPos sticks = hopperFacingStone(BlockInit.stoneHopper.get(), new BlockPos(0, 63, 0), Direction.UP);
        BlockPos pearls = hopperFacingStone(BlockInit.stoneHopper.get(), new BlockPos(3, 63, 0), Direction.UP);
        BlockPos saddle = hopperFacingStone(BlockInit.stoneHopper.get(), new BlockPos(6, 63, 0), Direction.UP);
        ItemEntity firstSticks = drop(sticks, Items.STICK, 10);
        ItemEntity pearlStack = drop(pearls, Items.ENDER_PEARL, 16);
        ItemEntity saddleItem = drop(saddle, Items.SADDLE, 1);
        // The first 10 sticks fit under the limit of 15, so one tick takes them all and the entity
        // is gone.
        World.tick(level, 1);
        assertHolds(sticks, 0, Items.STICK, 10);
        assertFalse(firstSticks.m_6084_());
        // A full stack lands on a partly filled stone hopper: it tops up to 15, the rest stays on the ground.
        ItemEntity moreSticks = drop(sticks, Items.STICK, 64);
        // Only 5 more sticks fit, topping up to 15 and leaving 64 - 5 = 59 on the ground; the
        // pearl hopper stops at 3, leaving 13, and the saddle is not taken at all.
        World.tick(level, 40);
        assertHolds(sticks, 0, Items.STICK, 15);
        assertEquals(59, moreSticks.m_32055_().m_41613_());
        assertTrue(moreSticks.m_6084_());
        assertHolds(pearls, 0, Items.ENDER_PEARL, 3);
        assertEquals(13, pearlStack.m_32055_().m_41613_());
        assertTrue(slot(saddle, 0).m_41619_());
        assertEquals(1, saddleItem.m_32055_().m_41613_());
        assertTrue(saddleItem.m_6084_());
    }

    @Test
    void glassHopperHoldsOneItemAndPassesItOnToTheChestItFaces() {
        BlockPos chest = block(Blocks.CHEST, new BlockPos(2, 64, 0));
        BlockPos glass = World.place(player, BlockInit.glassHopper.get(), chest, Direction.WEST);
        ItemEntity sticks = drop(glass, Items.STICK, 3);
        // One tick takes a single stick from the three, leaving 2 on the ground.
        World.tick(level, 1);
        assertHolds(glass, 0, Items.STICK, 1);
        assertEquals(2, sticks.m_32055_().m_41613_());
        // Each 8 ticks moves one stick to the chest, and the hopper refills from the ground until
        // the ground is empty, so it holds 1 after moves 1 and 2 and nothing after move 3.
        for (int moved = 1; moved <= 3; moved++) {
            World.tick(level, 8);
            assertHolds(chest, 0, Items.STICK, moved);
            assertHolds(glass, 0, Items.STICK, moved < 3 ? 1 : 0);
        }
        assertFalse(sticks.m_6084_());
    }

    @Test
    void stoneHopperPullsFromAGlassHopperAboveButNotFromAChest() {
        BlockPos stone = hopperFacingStone(BlockInit.stoneHopper.get(), new BlockPos(0, 63, 0), Direction.UP);
        // The glass hopper above faces sideways into stone, so only the stone hopper's pull moves its item down.
        BlockPos glass = hopperFacingStone(BlockInit.glassHopper.get(), new BlockPos(1, 65, 0), Direction.WEST);
        // Pins the glass hopper to stone.m_7494_(), the position the pull is expected from.
        assertEquals(stone.m_7494_(), glass);
        ItemEntity pearls = drop(glass, Items.ENDER_PEARL, 16);

        BlockPos underChest = hopperFacingStone(BlockInit.stoneHopper.get(), new BlockPos(4, 63, 0), Direction.UP);
        // The chest's stone hopper sits below it and faces stone, so only a pull could move the
        // sticks.
        BlockPos chest = World.place(player, Blocks.CHEST, underChest, Direction.UP);
        ((Container) level.m_7702_(chest)).m_6836_(0, new ItemStack(Items.STICK, 10));

        // After 100 ticks the stone hopper holds its limit of 3 pearls, the glass hopper has
        // refilled to 1, and 16 - 3 - 1 = 12 stay on the ground.
        World.tick(level, 100);
        assertHolds(stone, 0, Items.ENDER_PEARL, 3);
        assertHolds(glass, 0, Items.ENDER_PEARL, 1);
        assertEquals(12, pearls.m_32055_().m_41613_());
        // The stone hopper under the chest stays empty while the chest keeps all 10 sticks.
        assertTrue(slot(underChest, 0).m_41619_());
        assertHolds(chest, 0, Items.STICK, 10);
    }

    @Test
    void glassHopperRendererDrawsItsItemLitFromAboveAtThreeQuarterScale() {
        BlockPos glass = hopperFacingStone(BlockInit.glassHopper.get(), new BlockPos(0, 63, 0), Direction.UP);
        // The hopper's own cell and the cell above get different block and sky light, so the
        // packed light on the draw shows which one the renderer sampled.
        level.setBrightness(LightLayer.BLOCK, glass, 2);
        level.setBrightness(LightLayer.SKY, glass, 3);
        level.setBrightness(LightLayer.BLOCK, glass.m_7494_(), 11);
        level.setBrightness(LightLayer.SKY, glass.m_7494_(), 7);
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91074_ = new LocalPlayer(level);
        Camera camera = mc.f_91063_.m_109153_();
        // The camera's rotation is set here so the expected turn can be read back from it below.
        camera.setRotation(30.0F, 20.0F);
        BlockEntityRenderer<GlassHopperBlockEntity> renderer = BlockEntityRenderers.create(BlockEntityTypeInit.GLASS_HOPPER_BLOCK_ENTITY_TYPE.get(), new BlockEntityRendererProvider.Context());
        GlassHopperBlockEntity hopper = (GlassHopperBlockEntity) level.m_7702_(glass);
        MultiBufferSource buffer = new MultiBufferSource() { };
        // ownLight packs the hopper's own cell light and is passed in, but it must not be used.
        int ownLight = LightTexture.m_109885_(2, 3);

        int before = mc.m_91291_().getDraws().size();
        PoseStack poseStack = new PoseStack();
        // With an empty slot the render call must add no item draw.
        renderer.m_6922_(hopper, 0.0F, poseStack, buffer, ownLight, 0);
        assertEquals(before, mc.m_91291_().getDraws().size(), "an empty glass hopper draws nothing");

        drop(glass, Items.DIAMOND, 1);
        World.tick(level, 1);
        assertHolds(glass, 0, Items.DIAMOND, 1);
        // The overlay value is passed in here and must reach the draw unchanged.
        renderer.m_6922_(hopper, 0.5F, poseStack, buffer, ownLight, 655360);
        assertEquals(before + 1, mc.m_91291_().getDraws().size());
        // A depth of 1 means the stack is back at its starting entry after rendering.
        assertEquals(1, poseStack.depth(), "every push is popped");
        ItemRenderer.Draw draw = mc.m_91291_().getDraws().get(before);
        assertSame(Items.DIAMOND, draw.stack().m_41720_());
        assertEquals(LightTexture.m_109885_(11, 7), draw.light(), "lit by the block above, not by the light passed in");
        assertEquals(655360, draw.overlay());
        assertSame(ItemTransforms.TransformType.FIXED, draw.transform());
        Matrix4f pose = draw.pose();
        // A translation of 0.5 on each axis puts the item at the block centre.
        assertEquals(0.5F, pose.translationX(), 1e-6F);
        assertEquals(0.5F, pose.translationY(), 1e-6F);
        assertEquals(0.5F, pose.translationZ(), 1e-6F);
        // Turned as the camera is, then scaled to 0.75 about the block centre.
        Matrix4f cameraTurn = new Matrix4f(camera.m_90591_());
        float[][] axes = {{1, 0, 0}, {0, 1, 0}, {0, 0, 1}};
        for (float[] axis : axes) {
            float[] drawn = pose.transform(axis[0], axis[1], axis[2]);
            float[] turned = cameraTurn.transform(axis[0], axis[1], axis[2]);
            // Each unit axis must map to 0.5 + 0.75 times the camera-turned axis; if the turn left
            // x as (1, 0, 0), the drawn point would be (1.25, 0.5, 0.5).
            for (int c = 0; c < 3; c++) assertEquals(0.5F + 0.75F * turned[c], drawn[c], 1e-5F);
        }
    }

    @Test
    void glassHopperSendsABlockUpdateOnlyWhenItFillsOrEmpties() {
        // The glass hopper faces west into stone, and the vanilla hopper is placed on its up face.
        BlockPos glass = hopperFacingStone(BlockInit.glassHopper.get(), new BlockPos(1, 64, 0), Direction.WEST);
        BlockPos vanilla = World.place(player, Blocks.HOPPER, glass, Direction.UP);
        // A second glass hopper stays filled meanwhile: each hopper tells its own changes.
        BlockPos filled = hopperFacingStone(BlockInit.glassHopper.get(), new BlockPos(6, 64, 0), Direction.WEST);
        drop(filled, Items.STICK, 1);
        World.tick(level, 10);
        assertHolds(filled, 0, Items.STICK, 1);
        // Baselines are taken after placing and the first fill, so only later changes count.
        long glassUpdates = updatesAt(glass);
        long filledUpdates = updatesAt(filled);
        World.tick(level, 20);
        assertEquals(glassUpdates, updatesAt(glass), "an idle empty glass hopper is not re-sent");
        assertEquals(filledUpdates, updatesAt(filled), "an idle filled glass hopper is not re-sent");

        // The vanilla hopper above fills it: the block is re-sent once, with the item.
        drop(vanilla, Items.STICK, 1);
        // The vanilla hopper takes the dropped stick and passes it down into the glass hopper,
        // which makes one new update.
        World.tick(level, 20);
        assertHolds(glass, 0, Items.STICK, 1);
        assertTrue(slot(vanilla, 0).m_41619_());
        assertEquals(glassUpdates + 1, updatesAt(glass));
        // reduce keeps the last data packet sent for the glass position, the one that followed the
        // fill.
        ClientboundBlockEntityDataPacket packet = level.sentPackets.stream()
                .filter(p -> p instanceof ClientboundBlockEntityDataPacket d && d.m_131703_().equals(glass))
                .map(p -> (ClientboundBlockEntityDataPacket) p).reduce((a, b) -> b).orElseThrow();
        // The packet's tag is read into a one-slot list, showing that the update carried the
        // stick.
        NonNullList<ItemStack> sent = NonNullList.m_122780_(1, ItemStack.f_41583_);
        ContainerHelper.m_18980_(packet.m_131708_(), sent);
        assertSame(Items.STICK, sent.get(0).m_41720_());

        // A stone hopper placed below pulls the item out: re-sent once more, as empty.
        BlockPos stone = World.place(player, BlockInit.stoneHopper.get(), glass, Direction.DOWN);
        World.tick(level, 20);
        assertHolds(stone, 0, Items.STICK, 1);
        assertTrue(slot(glass, 0).m_41619_());
        assertEquals(glassUpdates + 2, updatesAt(glass));
        assertEquals(filledUpdates, updatesAt(filled));
    }
}
