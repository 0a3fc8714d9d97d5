// Stand-in of the Minecraft/Forge API for running the mod here: the client, holding the player, renderers and screen.
package net.minecraft.client;

import javax.annotation.Nullable;

import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.entity.ItemRenderer;

public class Minecraft {
    private static final Minecraft instance = new Minecraft();

    /** player: set by the host. */
    @Nullable
    public LocalPlayer f_91074_;
    /** gameRenderer. */
    public final GameRenderer f_91063_ = new GameRenderer();
    /** font. */
    public final Font f_91062_ = new Font();
    /** screen: the open screen, null when none is. */
    @Nullable
    public Screen f_91080_;
    /** The GUI-scaled window size screens are laid out in (a 1280x720 window at GUI scale 3). */
    public int guiScaledWidth = 427;
    public int guiScaledHeight = 240;

    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final BlockColors blockColors = new BlockColors();

    private Minecraft() {
    }

    /** getInstance. */
    public static Minecraft m_91087_() {
        return instance;
    }

    /** getItemRenderer. */
    public ItemRenderer m_91291_() {
        return this.itemRenderer;
    }

    public BlockColors getBlockColors() {
        return this.blockColors;
    }

    /** setScreen: shows the screen (null closes it), laying it out in the window. */
    public void m_91152_(@Nullable Screen screen) {
        this.f_91080_ = screen;
        if (screen != null) {
            screen.init(this, this.guiScaledWidth, this.guiScaledHeight);
        }
    }
}
