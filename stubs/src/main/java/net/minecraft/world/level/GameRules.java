// Stand-in of the Minecraft/Forge API for running the mod here: the game rules (boolean ones).
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.server.MinecraftServer;

/**
 * Knows one rule key and makes rules lazily from key defaults; setting a value ignores the server,
 * where Minecraft runs the rule's change callback.
 */
public class GameRules {
    public static final Key<BooleanValue> f_46137_ = new Key<>("doEntityDrops", true);

    private final Map<Key<BooleanValue>, BooleanValue> rules = new HashMap<>();

    public BooleanValue m_46170_(Key<BooleanValue> key) {
        return this.rules.computeIfAbsent(key, k -> new BooleanValue(k.defaultValue));
    }

    public boolean m_46207_(Key<BooleanValue> key) {
        return this.m_46170_(key).m_46223_();
    }

    public static final class Key<T> {
        private final String id;
        private final boolean defaultValue;

        Key(String id, boolean defaultValue) {
            this.id = id;
            this.defaultValue = defaultValue;
        }

        @Override
        public String toString() { return this.id; }
    }

    public static class BooleanValue {
        private boolean value;

        BooleanValue(boolean value) {
            this.value = value;
        }

        public boolean m_46223_() { return this.value; }

        public void m_46246_(boolean value, @Nullable MinecraftServer server) { this.value = value; }
    }
}
