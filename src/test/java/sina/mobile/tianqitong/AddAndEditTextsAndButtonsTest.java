/*
 * Drives the main frame through Swing in fixed steps. A handler is started, the dialog it opens is
 * fetched, its fields are set on the event thread, and its OK handler is called. The test then
 * waits for the frame to go idle before reading the newest unit through text(). The helpers wrap
 * these steps, and each check reads what the step just before it added.
 */
package sina.mobile.tianqitong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Test;

import sina.mobile.skin.SkinButton;
import sina.mobile.skin.SkinImage;
import sina.mobile.skin.SkinTextArea;
import sina.mobile.skin.weather.WeatherInfo;
import sina.mobile.tianqitong.adapter.SkinAdapter;
import sina.mobile.tianqitong.adapter.SkinUnitAdapter;
import sina.mobile.tianqitong.constants.Constants;
import sina.mobile.tianqitong.io.SkinUnitOperator;
import sina.mobile.tianqitong.observer.Event;
import sina.mobile.tianqitong.observer.EventIdConst;

/** Texts and button hot-zones added through their menus and dialogs, and changed by double-click. */
public class AddAndEditTextsAndButtonsTest {

    @Test
    public void staticTextIsAddedAndAnEmptyOneOrOnePastTheLimitRefused() throws Exception {
        AppMainFrame f = AppFrames.newProject(1);
        // Handlers that open a dialog are started through Dialogs.async. Dialogs.showing then
        // fetches the dialog they opened.
        Dialogs.async(f, "addStaticWordBtnActionPerformed", (Object) null);
        AddStaticTextDialog d = Dialogs.showing(AddStaticTextDialog.class);
        // OK with an empty field adds nothing and gives a message, which Dialogs.answer(0)
        // returns.
        Dialogs.async(d, "mOkButtonActionPerformed", (Object) null);
        assertEquals("请输入您要添加的文字.", Dialogs.answer(0));
        JTextArea edit = AppFrames.field(d, "mEditPane");
        edit.setText("a".repeat(64));
        // The appended "b" is dropped, so the length limit applies while typing, not only at OK.
        edit.append("b"); // 64 units at most
        assertEquals(64, edit.getText().length());
        edit.setText("Hello");
        // Valid text raises no message, so the OK handler is called directly. waitIdle lets the
        // new unit reach the skin adapter before newest reads it.
        AppFrames.call(d, "mOkButtonActionPerformed", (Object) null);
        AppFrames.waitIdle(f);
        assertEquals("Hello", text(newest()));
    }

    @Test
    public void dynamicTextsShowTheSampleCityDateWeatherIndexAndAir() throws Exception {
        AppMainFrame f = AppFrames.newProject(1);
        // Each city menu adds a text unit. text() fills it from the sample weather, giving the
        // same city in both languages.
        AppFrames.call(f, "cityNameZhActionPerformed", (Object) null);
        assertEquals("乌鲁木齐", text(newest()));
        AppFrames.call(f, "cityNameEnActionPerformed", (Object) null);
        assertEquals("Wulumuqi", text(newest()));
        // Date: "2013年5月8日"; weather: live; index: ultraviolet; air: PM2.5.
        assertEquals(new SimpleDateFormat("yyyy年M月d日").format(new Date()),
                addText(f, "dateTextMenuItemActionPerformed", AddDateTextDialog.class, 0, 2));
        // The expected weather text is derived from the unit's own WeatherInfo, so the check holds
        // whatever the sample weather is.
        WeatherInfo wi = newest().getSkin().getWeatherInfo();
        assertEquals(WeatherInfo.getWeatherStrFromYahooCode(wi.getYCodeUsingSunRiseAndSet()),
                addText(f, "weatherTextMenuItemActionPerformed", AddWeatherTextDialog.class, 5, 0));
        assertEquals("中等", addText(f, "indexTextMenuItemActionPerformed", AddIndexTextDialog.class, 0, 0));
        // Air is checked by shape only: PM2.5, a full-width colon, then digits.
        assertTrue(addText(f, "airPollTextMenuItemActionPerformed", AddAirTextDialog.class, 0, 1).matches("PM2.5：\\d+"));
    }

    @Test
    public void doubleClickChangesCityNameStaticTextDynamicFormatAndWeatherIcon() throws Exception {
        AppMainFrame f = AppFrames.newProject(1);
        AppFrames.call(f, "cityNameZhActionPerformed", (Object) null);
        doubleClick(f, EventIdConst.DOUBLE_CLICK_SKIN_UNIT_EVENT_ID, newestAdapter());
        SetCityNameDialog city = Dialogs.showing(SetCityNameDialog.class);
        ((JRadioButton) AppFrames.field(city, "mCityNameEn")).setSelected(true);
        AppFrames.call(city, "okButtonActionPerformed");
        AppFrames.waitIdle(f);
        // The stored text is the placeholder, not the name the canvas shows.
        assertEquals("{city_name1}", newest().getText());

        // Units can also be added straight through SkinUnitOperator on the event thread, which
        // bypasses the menu dialogs.
        SwingUtilities.invokeAndWait(() -> SkinUnitOperator.addStaticWord("Hello"));
        doubleClick(f, EventIdConst.DOUBLE_CLICK_SKIN_UNIT_EVENT_ID, newestAdapter());
        AddStaticTextDialog words = Dialogs.showing(AddStaticTextDialog.class);
        JTextArea edit = AppFrames.field(words, "mEditPane");
        assertEquals("Hello", edit.getText());
        edit.setText("Bye");
        AppFrames.call(words, "mOkButtonActionPerformed", (Object) null);
        AppFrames.waitIdle(f);
        assertEquals("Bye", newest().getText());

        addText(f, "dateTextMenuItemActionPerformed", AddDateTextDialog.class, 0, 2);
        doubleClick(f, EventIdConst.DOUBLE_CLICK_SKIN_UNIT_EVENT_ID, newestAdapter());
        ChangeDynamicTextFontDialog font = Dialogs.showing(ChangeDynamicTextFontDialog.class);
        JList<?> fonts = AppFrames.field(font, "mFontList");
        // The font dialog opens with the unit's current format selected, shown as its sample text.
        assertEquals("2013年5月8日", fonts.getSelectedValue());
        fonts.setSelectedValue("May 8th", false);
        AppFrames.call(font, "okButtonActionPerformed");
        AppFrames.waitIdle(f);
        // Choosing "May 8th" stores the English month and day placeholders.
        assertEquals("{mm0_en} {d1_en}", newest().getText());

        // The icon starts with function id c_weather_icon. After tomorrow is chosen in the dialog,
        // its id is f_weather_icon with offset time "+1d".
        SwingUtilities.invokeAndWait(() -> SkinUnitOperator.addDynamicIcon("c_weather_icon", "live_weather", ""));
        SkinUnitAdapter icon = newestAdapter();
        doubleClick(f, EventIdConst.DOUBLE_CLICK_SKIN_UNIT_EVENT_ID, icon);
        DragWeatherDialog weather = Dialogs.showing(DragWeatherDialog.class);
        ((JRadioButton) AppFrames.field(weather, "mWeatherTomorrow")).setSelected(true);
        AppFrames.call(weather, "okButtonActionPerformed", (Object) null);
        AppFrames.waitIdle(f);
        SkinImage image = (SkinImage) icon.getSkinUnit();
        assertEquals("f_weather_icon", image.getFunctionId());
        assertEquals("+1d", image.getOffsetTime());
    }

    @Test
    public void buttonHotZoneIsAddedAndChangedByDoubleClickingItOrAnEmptySlot() throws Exception {
        AppMainFrame f = AppFrames.newProject(1);
        SkinAdapter a = AppData.getInstance().getSkinAdapter();
        Dialogs.async(f, "addShortcutBtnActionPerformed", (Object) null);
        pickFunction(1);
        AppFrames.waitIdle(f);
        // Buttons are read by skinUnitAdapterCount() - 1, the last of all unit adapters.
        // newestAdapter counts layout-model adapters instead.
        SkinUnitAdapter added = a.getSkinUnitAdapter(a.skinUnitAdapterCount() - 1);
        assertEquals("change_city", added.getSkinUnit().getFunctionId());

        // An empty slot is named by its number, 5. The function picked for it is later found
        // through getSkinButtonByID(5).
        doubleClick(f, EventIdConst.DOUBLE_CLICK_EMPTY_SKIN_BUTTON_EVENT_ID, Integer.valueOf(5));
        pickFunction(8);
        AppFrames.waitIdle(f);
        assertEquals("run_weibo", a.getSkinButtonByID(5).getSkinUnit().getFunctionId());

        doubleClick(f, EventIdConst.DOUBLE_CLICK_SKIN_UNIT_EVENT_ID, added);
        AddShortcutBtnDialog d = Dialogs.showing(AddShortcutBtnDialog.class);
        // Reopening the button selects its current function, entry 1 of BUTTON_FUNCTIONS, which is
        // the one picked when it was added.
        assertEquals(Constants.BUTTON_FUNCTIONS[1], ((JList<?>) AppFrames.field(d, "mFunctionList")).getSelectedValue());
        pickFunction(2);
        AppFrames.waitIdle(f);
        SkinButton button = (SkinButton) added.getSkinUnit();
        assertEquals("update", button.getFunctionId());
    }

    /** Chooses function i in the showing button dialog. */
    private static void pickFunction(int i) throws Exception {
        AddShortcutBtnDialog d = Dialogs.showing(AddShortcutBtnDialog.class);
        // The selection is set on the event thread. The checked exception from the field lookup is
        // rethrown unchecked because the lambda cannot throw it.
        SwingUtilities.invokeAndWait(() -> {
            try {
                ((JList<?>) AppFrames.field(d, "mFunctionList")).setSelectedIndex(i);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        AppFrames.call(d, "okButtonActionPerformed");
    }

    /**
     * What the canvas sends (through the Notifier) when a unit or an empty button slot is
     * double-clicked; handed to this frame only, as frames of earlier tests observe the Notifier too.
     */
    private static void doubleClick(AppMainFrame f, String eventId, Object what) {
        // invokeLater returns at once and runs after events already queued. Callers then pick up
        // the dialog it opens with Dialogs.showing.
        SwingUtilities.invokeLater(() -> f.handleEvent(Event.createEvent(eventId, what)));
    }

    /** Adds a dynamic text through its menu's dialog (type and format by place); its shown text. */
    private static String addText(AppMainFrame f, String menu, Class<? extends javax.swing.JDialog> dialog,
            int type, int format) throws Exception {
        Dialogs.async(f, menu, (Object) null);
        javax.swing.JDialog d = Dialogs.showing(dialog);
        JList<?> types = AppFrames.field(d, "mWordTypesList");
        JList<?> formats = AppFrames.field(d, "mWordFontList");
        SwingUtilities.invokeAndWait(() -> {
            types.setSelectedIndex(type);
            formats.setSelectedIndex(format);
        });
        // The OK handler of AddAirTextDialog takes an argument, passed as null. The other dialogs'
        // OK handlers take none.
        if (d instanceof AddAirTextDialog) {
            AppFrames.call(d, "mOkButtonActionPerformed", (Object) null);
        } else {
            AppFrames.call(d, "okButtonActionPerformed");
        }
        AppFrames.waitIdle(f);
        return text(newest());
    }

    private static SkinUnitAdapter newestAdapter() {
        SkinAdapter a = AppData.getInstance().getSkinAdapter();
        // The last layout-model adapter is the unit the preceding step added in these tests.
        // Buttons are found through skinUnitAdapterCount instead.
        return a.getSkinUnitAdapter(a.getSkinLayoutModelAdaptersCount() - 1);
    }

    private static SkinTextArea newest() {
        return (SkinTextArea) newestAdapter().getSkinUnit();
    }

    /** The text as the canvas shows it. */
    private static String text(SkinTextArea t) throws Exception {
        // fill is called by reflection with the unit and its stored text. This turns placeholders
        // such as {city_name1} into the text the canvas would draw.
        return (String) AppFrames.call(t, "fill", t, t.getText());
    }
}
