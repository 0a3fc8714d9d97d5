// Stand-in of the Minecraft/Forge API for running the mod here: the GUI font, recording every text it draws.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Matrix4f;

import net.minecraft.network.chat.Component;

public class Font {
    /** The stand-in font is fixed-width. */
    private static final int CHAR_WIDTH = 6;

    private final List<Text> drawn = new ArrayList<>();

    /** draw: records the text with a copy of the pose; returns the x where the text ends. */
    public int m_92889_(PoseStack poseStack, Component text, float x, float y, int color) {
        String string = text.getString();
        drawn.add(new Text(string, x, y, color, new Matrix4f(poseStack.m_85850_().m_85861_())));
        return (int) x + CHAR_WIDTH * string.length();
    }

    /** Every text drawn so far, oldest first. */
    public List<Text> getDrawn() {
        return Collections.unmodifiableList(drawn);
    }

    public record Text(String text, float x, float y, int color, Matrix4f pose) {
    }
}
