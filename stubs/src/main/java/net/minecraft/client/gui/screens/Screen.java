// Stand-in of the Minecraft/Forge API for running the mod here: the base of GUI screens.
package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiComponent;
import net.minecraft.network.chat.Component;

public abstract class Screen extends GuiComponent {
    /** title. */
    protected final Component f_96539_;
    /** minecraft. */
    protected Minecraft f_96541_;
    /** font. */
    protected Font f_96547_;
    /** width. */
    public int f_96543_;
    /** height. */
    public int f_96544_;

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    /** getTitle. */
    public Component m_96636_() {
        return this.f_96539_;
    }

    /** Lays the screen out in a window of the given GUI size, then runs its init hook (Minecraft.setScreen calls it). */
    public final void init(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        this.m_7856_();
    }

    /** init: the hook where a screen lays itself out. */
    protected void m_7856_() {
    }

    /** render: a screen without widgets draws nothing more. */
    public void m_6305_(PoseStack poseStack, int mouseX, int mouseY, float partialTick) {
    }

    /** renderBackground: darkens the world behind the screen. */
    public void m_7333_(PoseStack poseStack) {
        this.m_93179_(poseStack, 0, 0, this.f_96543_, this.f_96544_, -1072689136, -804253680);
    }
}
