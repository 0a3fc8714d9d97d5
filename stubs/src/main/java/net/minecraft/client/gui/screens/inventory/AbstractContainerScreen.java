// Stand-in of the Minecraft/Forge API for running the mod here: the base of screens showing a container menu.
package net.minecraft.client.gui.screens.inventory;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen implements MenuAccess<T> {
    /** imageWidth. */
    protected int f_97726_ = 176;
    /** imageHeight. */
    protected int f_97727_ = 166;
    /** titleLabelX. */
    protected int f_97728_;
    /** titleLabelY. */
    protected int f_97729_;
    /** inventoryLabelX. */
    protected int f_97730_;
    /** inventoryLabelY. */
    protected int f_97731_;
    /** menu. */
    protected final T f_97732_;
    /** playerInventoryTitle. */
    protected final Component f_169604_;
    /** leftPos. */
    protected int f_97735_;
    /** topPos. */
    protected int f_97736_;

    public AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        super(title);
        this.f_97732_ = menu;
        this.f_169604_ = playerInventory.m_5446_();
        this.f_97728_ = 8;
        this.f_97729_ = 6;
        this.f_97730_ = 8;
        this.f_97731_ = this.f_97727_ - 94;
    }

    /** init: centres the image in the screen. */
    @Override
    protected void m_7856_() {
        super.m_7856_();
        this.f_97735_ = (this.f_96543_ - this.f_97726_) / 2;
        this.f_97736_ = (this.f_96544_ - this.f_97727_) / 2;
    }

    /** render: the background, then the labels relative to the image's corner. */
    @Override
    public void m_6305_(PoseStack poseStack, int mouseX, int mouseY, float partialTick) {
        this.m_7286_(poseStack, partialTick, mouseX, mouseY);
        super.m_6305_(poseStack, mouseX, mouseY, partialTick);
        poseStack.m_85836_();
        poseStack.m_85837_(this.f_97735_, this.f_97736_, 0.0D);
        this.m_7027_(poseStack, mouseX, mouseY);
        poseStack.m_85849_();
    }

    /** renderBg. */
    protected abstract void m_7286_(PoseStack poseStack, float partialTick, int mouseX, int mouseY);

    /** renderLabels: the title and the player inventory's name, in dark grey. */
    protected void m_7027_(PoseStack poseStack, int mouseX, int mouseY) {
        this.f_96547_.m_92889_(poseStack, this.f_96539_, (float) this.f_97728_, (float) this.f_97729_, 4210752);
        this.f_96547_.m_92889_(poseStack, this.f_169604_, (float) this.f_97730_, (float) this.f_97731_, 4210752);
    }

    /** getMenu. */
    @Override
    public T m_142416_() {
        return this.f_97732_;
    }
}
