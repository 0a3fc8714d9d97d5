// Stand-in of the Minecraft/Forge API for running the mod here: the buffer that carries a screen's extra data to the client.
package net.minecraft.network;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.core.BlockPos;

public class FriendlyByteBuf {
    private final Deque<Object> values = new ArrayDeque<>();

    public FriendlyByteBuf m_130064_(BlockPos pos) {
        this.values.add(pos);
        return this;
    }

    public BlockPos m_130135_() {
        return (BlockPos) this.values.remove();
    }
}
