/*
 * Draws the single item held by a GlassHopperBlockEntity inside its block. m_6922_ returns early
 * when the stack fails the m_41619_ test; otherwise it samples light one block up through
 * getLightLevel and passes the stack to renderItem at the block's centre, at 0.75 scale.
 * renderItem keeps its matrix changes between m_85836_ and m_85849_ on the shared PoseStack. Both
 * methods reach global client state through Minecraft.m_91087_().
 */
package dramelor.extendeditemtransport.client.tileentity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Quaternion;
import com.mojang.math.Vector3f;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;

import dramelor.extendeditemtransport.common.blockentities.GlassHopperBlockEntity;

public class BlockEntityRendererGlassHopper implements BlockEntityRenderer<GlassHopperBlockEntity> {

    public BlockEntityRendererGlassHopper(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void m_6922_(GlassHopperBlockEntity tile, float partialTicks, PoseStack matrixStackIn, MultiBufferSource bufferIn, int combinedLightIn, int combinedOverlayIn) {
        if (tile.getItem().m_41619_()) {
            return;
        }
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // Light is read at tile.m_58899_().m_7494_(), not taken from combinedLightIn. The packed
        // value from getLightLevel replaces combinedLightIn for the draw.
        int lightLevel = getLightLevel(tile.m_58904_(), tile.m_58899_().m_7494_());
        // The block renderer works in coordinates local to the block, so 0.5 on each axis is the
        // middle of its unit cube.
        final double[] center = {0.5, 0.5, 0.5};
        renderItem(tile.getItem(), center, Vector3f.f_122225_.m_122240_(180 - player.m_146909_()), matrixStackIn, bufferIn, partialTicks, combinedOverlayIn, lightLevel, 0.75f);
    }


    /**
     * pos is read as x, y, z and needs at least three elements. size scales all three axes
     * equally, so 0.75 draws the item at three quarters of its FIXED-transform size.
     */
    private void renderItem(ItemStack stack, double[] pos, Quaternion rot, PoseStack matrixStack, MultiBufferSource buffer, float partialTicks, int combinedOverlay, int lightLevel, float size) {
        matrixStack.m_85836_();
        matrixStack.m_85837_(pos[0], pos[1], pos[2]);
        matrixStack.m_85845_(Minecraft.m_91087_().f_91063_.m_109153_().m_90591_());
        matrixStack.m_85841_(size, size, size);
        // The model lookup passes null for both object arguments and 0 for the int argument.
        BakedModel model = Minecraft.m_91087_().m_91291_().m_174264_(stack, null, null, 0);
        Minecraft.m_91087_().m_91291_().m_115143_(stack, ItemTransforms.TransformType.FIXED, true, matrixStack, buffer, lightLevel, combinedOverlay, model);
        matrixStack.m_85849_();
    }

    /**
     * Reads the BLOCK and SKY light layers at pos separately, then combines the two values with
     * LightTexture.m_109885_ into the single int the item draw call takes.
     */
    private int getLightLevel(final Level world, final BlockPos pos) {
        int blight = world.m_45517_(LightLayer.BLOCK, pos);
        int slight = world.m_45517_(LightLayer.SKY, pos);
        return LightTexture.m_109885_(blight, slight);
    }

}
