/*
 * Builds a settings screen with one centred column of widgets: three on/off toggles backed by
 * RenvaVikHUD, a HUD position cycle, X and Y offset sliders, and a Done button. Each position or
 * offset change is written at once to both the static Config field and its Config entry via set.
 * The toggles go through RenvaVikHUD's toggle methods.
 */
package com.renvavik.client;

import com.renvavik.config.Config;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class RenvaVikConfigScreen extends Screen {

    private static final int BUTTON_WIDTH = 200;
    private static final int BUTTON_HEIGHT = 20;

    public RenvaVikConfigScreen() {
        super(Component.m_237115_("screen.renvavik.config.title"));
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        int centerX = this.f_96543_ / 2;
        // Rows start 95 px above the vertical centre and are spaced 25 px apart from +0 to +125,
        // with Done at +160. The title sits 20 px above the first row.
        int startY = this.f_96544_ / 2 - 95;

        // Enable/Disable Kill Feed toggle
        this.m_142416_(CycleButton.m_168916_(RenvaVikHUD.isRenvaVikEnabled())
                .m_168936_(centerX - BUTTON_WIDTH / 2, startY, BUTTON_WIDTH, BUTTON_HEIGHT,
                        Component.m_237115_("screen.renvavik.config.enabled"),
                        (button, value) -> {
                            // toggleRenvaVik flips the state, so it is called only when the shown
                            // value differs. Calling it every time could invert a state that
                            // already matches.
                            if (RenvaVikHUD.isRenvaVikEnabled() != value) {
                                RenvaVikHUD.toggleRenvaVik();
                            }
                        }));

        // Show Player Kills toggle
        this.m_142416_(CycleButton.m_168916_(RenvaVikHUD.isShowPlayerKills())
                .m_168936_(centerX - BUTTON_WIDTH / 2, startY + 25, BUTTON_WIDTH, BUTTON_HEIGHT,
                        Component.m_237115_("screen.renvavik.config.show_players"),
                        (button, value) -> {
                            if (RenvaVikHUD.isShowPlayerKills() != value) {
                                RenvaVikHUD.togglePlayerKills();
                            }
                        }));

        // Show Entity Kills toggle
        this.m_142416_(CycleButton.m_168916_(RenvaVikHUD.isShowEntityKills())
                .m_168936_(centerX - BUTTON_WIDTH / 2, startY + 50, BUTTON_WIDTH, BUTTON_HEIGHT,
                        Component.m_237115_("screen.renvavik.config.show_entities"),
                        (button, value) -> {
                            if (RenvaVikHUD.isShowEntityKills() != value) {
                                RenvaVikHUD.toggleEntityKills();
                            }
                        }));

        // Position selector
        this.m_142416_(CycleButton.<Config.HudPosition>m_168894_(value -> Component.m_237113_(formatPosition(value)))
                .m_168961_(Config.HudPosition.values())
                .m_168948_(Config.hudPosition)
                .m_168936_(centerX - BUTTON_WIDTH / 2, startY + 75, BUTTON_WIDTH, BUTTON_HEIGHT,
                        Component.m_237115_("screen.renvavik.config.position"),
                        (button, value) -> {
                            // The screen reads Config.hudPosition when it opens, so both the
                            // cached field and the config entry are updated.
                            Config.hudPosition = value;
                            Config.HUD_POSITION.set(value);
                        }));

        // X Offset slider
        this.m_142416_(new AbstractSliderButton(centerX - BUTTON_WIDTH / 2, startY + 100,
                BUTTON_WIDTH, BUTTON_HEIGHT, Component.m_237113_("Offset X: " + Config.offsetX),
                (Config.offsetX + 500) / 1000.0) {
            // The slider's 0 to 1 value maps to offsets from -500 to 500 by value = (offset + 500)
            // / 1000. For example, an offset of 0 starts at 0.5, and 0.5 gives (int)(500) - 500 =
            // 0. The cast truncates toward zero.
            @Override
            protected void m_5695_() {
                // This only refreshes the label. m_5697_ recomputes the same value and stores it.
                int val = (int) (this.f_93577_ * 1000) - 500;
                this.m_93666_(Component.m_237113_("Offset X: " + val));
            }

            @Override
            protected void m_5697_() {
                int val = (int) (this.f_93577_ * 1000) - 500;
                Config.offsetX = val;
                Config.OFFSET_X.set(val);
            }
        });

        // Y Offset slider
        this.m_142416_(new AbstractSliderButton(centerX - BUTTON_WIDTH / 2, startY + 125,
                BUTTON_WIDTH, BUTTON_HEIGHT, Component.m_237113_("Offset Y: " + Config.offsetY),
                (Config.offsetY + 500) / 1000.0) {
            // Works like the X slider: the same mapping from -500 to 500, with the label and
            // Config.offsetY updated separately.
            @Override
            protected void m_5695_() {
                int val = (int) (this.f_93577_ * 1000) - 500;
                this.m_93666_(Component.m_237113_("Offset Y: " + val));
            }

            @Override
            protected void m_5697_() {
                int val = (int) (this.f_93577_ * 1000) - 500;
                Config.offsetY = val;
                Config.OFFSET_Y.set(val);
            }
        });

        // Done button
        this.m_142416_(Button.m_253074_(Component.m_237115_("gui.done"), (button) -> {
            // Settings are already stored as each widget changes, so Done only has to close the
            // screen.
            this.m_7379_();
        }).m_252987_(centerX - BUTTON_WIDTH / 2, startY + 160, BUTTON_WIDTH, BUTTON_HEIGHT).m_253136_());
    }

    private String formatPosition(Config.HudPosition pos) {
        // The switch covers all five HudPosition constants with no default, so a new constant will
        // not compile until it gets a label here.
        return switch (pos) {
            case TOP_LEFT -> "Top Left";
            case TOP_RIGHT -> "Top Right";
            case BOTTOM_LEFT -> "Bottom Left";
            case BOTTOM_RIGHT -> "Bottom Right";
            case CENTER -> "Center";
        };
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The background is drawn first so that the title and the widgets drawn by super appear on
        // top of it.
        this.m_280273_(guiGraphics);

        // Title
        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2,
                this.f_96544_ / 2 - 115, 0xFFFFFF);

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
