// Stand-in of the Minecraft/Forge API for running the mod here: a translatable or literal text; a translatable one reads as its key (no language files are loaded).
package net.minecraft.network.chat;

public class MutableComponent implements Component {
    private final String text;
    private final boolean translatable;

    MutableComponent(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    public boolean isTranslatable() { return this.translatable; }

    public String getString() { return this.text; }

    @Override
    public boolean equals(Object o) {
        return o instanceof MutableComponent c && c.text.equals(this.text) && c.translatable == this.translatable;
    }

    @Override
    public int hashCode() { return this.text.hashCode(); }

    @Override
    public String toString() { return (this.translatable ? "translatable:" : "literal:") + this.text; }
}
