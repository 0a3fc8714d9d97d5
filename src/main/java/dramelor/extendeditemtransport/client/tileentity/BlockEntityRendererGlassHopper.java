package dramelor.extendeditemtransport.client.tileentity;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.model.IBakedModel;
import net.minecraft.client.renderer.model.ItemCameraTransforms;
import net.minecraft.client.renderer.tileentity.TileEntityRenderer;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Matrix4f;
import net.minecraft.util.math.vector.Quaternion;
import net.minecraft.util.math.vector.Vector3f;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.LightType;
import net.minecraft.world.World;

import dramelor.extendeditemtransport.common.tileentities.TileEntityGlassHopper;

/**
 * Draws the hopper's item as a camera-facing model centred in the block.
 */
public class TileEntityRendererGlassHopper extends TileEntityRenderer<TileEntityGlassHopper> {

    public TileEntityRendererGlassHopper(TileEntityRendererDispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * Uses its own sampled light level instead of combinedLightIn, so the item is lit by the space
     * above the hopper.
     */
    @Override
    public void func_225616_a_(TileEntityGlassHopper tile, float partialTicks, MatrixStack matrixStackIn, IRenderTypeBuffer bufferIn, int combinedLightIn, int combinedOverlayIn) {
        // Nothing is drawn for an empty or air item.
        if (tile.getItem().equals(ItemStack.field_190927_a) || tile.getItem().equals(Items.field_190931_a)) {
            return;
        }
        ClientPlayerEntity player = Minecraft.func_71410_x().field_71439_g;
        // Light is sampled one block above the hopper, not at the hopper's own position.
        int lightLevel = getLightLevel(tile.func_145831_w(), tile.func_174877_v().func_177984_a());
        // 0.5 on each axis is the block centre in block-local coordinates.
        final double i = 0.5;
        final double j = 0.5;
        final double k = 0.5;
        final double[] iji = {i, j, k};
        // Drawn at 0.75 scale, so the model covers three quarters of its normal size.
        renderItem(tile.getItem(), iji, Vector3f.field_229181_d_.func_229187_a_(180 - player.field_70125_A), matrixStackIn, bufferIn, partialTicks, combinedOverlayIn, lightLevel, 0.75f);
    }


    /**
     * Every push is matched by the pop at the end, so the translation, rotation and scale stay
     * local to this item.
     */
    private void renderItem(ItemStack stack, double[] i, Quaternion rot, MatrixStack matrixStack, IRenderTypeBuffer buffer, float partialTicks, int combinedOverlay, int lightLevel, float size) {
        matrixStack.func_227860_a_();
        matrixStack.func_227861_a_(i[0], i[1], i[2]);
        // Copying the camera rotation keeps the item turned toward the viewer from any angle.
        matrixStack.func_227863_a_(Minecraft.func_71410_x().field_71460_t.func_215316_n().func_227995_f_());
        matrixStack.func_227862_a_(size, size, size);
        // No world or entity is given, so only the stack itself selects model overrides.
        IBakedModel model = Minecraft.func_71410_x().func_175599_af().func_184393_a(stack,null,null);
        Minecraft.func_71410_x().func_175599_af().func_229111_a_(stack, ItemCameraTransforms.TransformType.FIXED, true, matrixStack, buffer, lightLevel, combinedOverlay, model);
        matrixStack.func_227865_b_();
    }

    /**
     * Draws text centred above point i, facing the camera, with a translucent background.
     */
    private void renderLabel(MatrixStack stack, IRenderTypeBuffer buffer, int lightLevel, double[] i, ITextComponent stringToDraw, int colour) {
        FontRenderer fontrenderer = Minecraft.func_71410_x().field_71466_p;
        stack.func_227860_a_();
        // At 0.01, 100 font pixels span one block.
        final float scale = (float) 0.01;
        // 0.4 * 255 truncates to 102, shifted into the alpha byte to give 0x66000000.
        final int opacity = (int) (0.4 * 255.0) << 24;
        // Half the text width, negated, centres it; a width of 40 gives -20.
        final float offset = -fontrenderer.func_238414_a_(stringToDraw) / 2;
        final Matrix4f matrix4f = stack.func_227866_c_().func_227870_a_();
        stack.func_227861_a_(i[0], i[1] + 0.4F, i[2]);
        stack.func_227862_a_(scale, scale, scale);
        stack.func_227863_a_(Minecraft.func_71410_x().field_71460_t.func_215316_n().func_227995_f_());
        // The extra 180 degree turn about Z keeps the text upright, because font Y grows downward.
        stack.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(180));
        fontrenderer.func_243247_a(stringToDraw, offset, (float) 0, colour, false, matrix4f, buffer, false, opacity, lightLevel);
        stack.func_227865_b_();
    }

    /**
     * Packs block light and sky light into the single int the renderers expect.
     */
    private int getLightLevel(final World world, final BlockPos pos) {
        int blight = world.func_226658_a_(LightType.BLOCK, pos);
        int slight = world.func_226658_a_(LightType.SKY, pos);
        return LightTexture.func_228451_a_(blight, slight);
    }

}
