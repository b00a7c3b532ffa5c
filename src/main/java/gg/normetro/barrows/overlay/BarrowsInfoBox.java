/*
 * Draws a two-line text box with the plug-in's chest and unique counts, read fresh on every
 * render, and reports its size to the overlay system.
 */
package gg.normetro.barrows.overlay;

import gg.normetro.barrows.SquireBarrows;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

import javax.inject.Inject;

import net.runelite.client.ui.overlay.Overlay;

public class BarrowsInfoBox extends Overlay
{
    private final SquireBarrows plugin;

    @Inject
    public BarrowsInfoBox(SquireBarrows plugin)
    {
        this.plugin = plugin;
    }

    @Override
    public Dimension render(Graphics2D graphics)
    {
        String[] lines = {"Chests: " + plugin.getMessageCount(), "Uniques: " + plugin.getLootCount()};
        FontMetrics metrics = graphics.getFontMetrics();
        int width = 0;
        int height = 0;
        for (String line : lines)
        {
            height += metrics.getHeight();
            // Each line moves down one font height and is drawn on its baseline at height minus
            // descent, so no glyph drops below the box; the width kept is that of the widest line.
            graphics.drawString(line, 0, height - metrics.getDescent());
            width = Math.max(width, metrics.stringWidth(line));
        }
        // Both sizes come from the font, so the height is never zero, even when both counts are
        // zero.
        return new Dimension(width, height);
    }
}
