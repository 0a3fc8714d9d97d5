package dramelor.extendeditemtransport.client.screens;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

import dramelor.extendeditemtransport.common.containers.AutoCraftingTableMenu;

/**
 * The auto crafting table's screen: the 3x3 grid, the result and leftover slots to its right, and
 * the player inventory below, on the stock 176x166 image.
 */
public class AutoCraftingTableScreen extends AbstractContainerScreen<AutoCraftingTableMenu> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("extendeditemtransport", "textures/gui/auto_crafting_table.png");

    public AutoCraftingTableScreen(AutoCraftingTableMenu menu, Inventory playerInv, Component title) {
        super(menu, playerInv, title);
    }

    @Override
    public void m_6305_(PoseStack poseStack, int mouseX, int mouseY, float partialTicks) {
        this.m_7333_(poseStack);
        super.m_6305_(poseStack, mouseX, mouseY, partialTicks);
    }

    @Override
    protected void m_7286_(PoseStack poseStack, float partialTicks, int mouseX, int mouseY) {
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.setShaderTexture(0, TEXTURE);
        // The whole image is drawn at the centred corner computed in init.
        this.m_93228_(poseStack, this.f_97735_, this.f_97736_, 0, 0, this.f_97726_, this.f_97727_);
    }
}
