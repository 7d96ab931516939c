// Stand-in for Minecraft 1.20.1, written from this mod's calls.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

/** The formats applied to a part of a text. */
public class Style {
    public static final Style f_131099_ = new Style(List.of());
    private final List<ChatFormatting> formats;

    private Style(List<ChatFormatting> formats) {
        this.formats = formats;
    }

    /** RESET clears the style; a colour replaces the previous colour. */
    public Style m_131140_(ChatFormatting format) {
        return apply(format, false);
    }

    /** As a legacy code: also a colour clears the styles such as bold. */
    public Style m_131157_(ChatFormatting format) {
        return apply(format, true);
    }

    private Style apply(ChatFormatting format, boolean colourClearsStyles) {
        if (format == ChatFormatting.RESET) return f_131099_;
        boolean colour = format.ordinal() <= ChatFormatting.WHITE.ordinal();
        List<ChatFormatting> next = new ArrayList<>(formats);
        if (colour) {
            next.removeIf(f -> colourClearsStyles || f.ordinal() <= ChatFormatting.WHITE.ordinal());
        }
        next.add(format);
        return new Style(List.copyOf(next));
    }

    /** The legacy codes of this style, such as §a§l. */
    @Override
    public String toString() {
        StringBuilder codes = new StringBuilder();
        formats.forEach(codes::append);
        return codes.toString();
    }
}
