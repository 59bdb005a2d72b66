/*
 * Lists every supported filter model as an enum constant with a numeric code and a display title,
 * and chooses which subset is offered by device type and build flavor. _values() and _titles()
 * build matching arrays from AdiController.isAdiM(), AdiController.isAdiP() and
 * MyApp.isFlavor("netafim"). Every lookup (get, from, isNetafimType, isOnlyOneType) goes through
 * that subset rather than through the full enum. Titles are resolved from resources when the enum
 * is first initialized, so MyApp.getInstance() must be ready before any constant is touched. For
 * the spin-klin models, getTitle picks a flavor-dependent title using codes kept in Exceptions.
 */
package com.garraro.adi.logic.parameters.enums;

import com.garraro.adi.MyApp;
import com.garraro.adi.R;

import app.config2.ParameterDisplayUtils;
import app.config2.ParameterValueParser;

import java.util.Arrays;

import app.ble2.AdiController;

public enum FilterModel {

    /**
     * Code 0 is the fallback that get and from return when nothing matches; it is not part of any
     * list built by _values().
     */
    none(0, MyApp.getInstance().getString(R.string.model_item_default)),
    // Sigma
    sigma_pro(1, MyApp.getInstance().getString(R.string.model_item_sigma_4s)),
    mini_sigma(2, MyApp.getInstance().getString(R.string.model_item_sigma_mini)),
    // M
    m104lp(3, MyApp.getInstance().getString(R.string.model_item_m104lp)),
    m104xlp(4, MyApp.getInstance().getString(R.string.model_item_m104xlp)),
    m106lp(5, MyApp.getInstance().getString(R.string.model_item_m106lp)),
    m106xlp(6, MyApp.getInstance().getString(R.string.model_item_m106xlp)),
    m108lp(7, MyApp.getInstance().getString(R.string.model_item_m108lp)),
    m110p(8, MyApp.getInstance().getString(R.string.model_item_m110p)),
    m102c(9, MyApp.getInstance().getString(R.string.model_item_m102C)),
    m103c(10, MyApp.getInstance().getString(R.string.model_item_m103C)),
    m103cl(11, MyApp.getInstance().getString(R.string.model_item_m103CL)),
    m104c(12, MyApp.getInstance().getString(R.string.model_item_m104C)),
    m104cl(13, MyApp.getInstance().getString(R.string.model_item_m104CL)),
    // MG
    mg110lp(14, MyApp.getInstance().getString(R.string.model_item_mg110LP)),
    mg112m(15, MyApp.getInstance().getString(R.string.model_item_mg112M)),
    mg112s(16, MyApp.getInstance().getString(R.string.model_item_mg112S)),
    mg114m(17, MyApp.getInstance().getString(R.string.model_item_mg114M)),
    mg114s(18, MyApp.getInstance().getString(R.string.model_item_mg114S)),
    // SK
    sk_compact_2(19, MyApp.getInstance().getString(R.string.model_item_sk_compact_2)),
    /**
     * The codes of the flavor-dependent entries come from Exceptions, so the same constant serves
     * both as the code and as the getTitle switch key. The literal and Exceptions codes together
     * run from 0 to 26 with no gaps.
     */
    spinKlinNova_3(Exceptions.spinKlinNova_3, getTitle(Exceptions.spinKlinNova_3)),
    spinKlinNovaPlus_4(Exceptions.spinKlinNovaPlus_4, getTitle(Exceptions.spinKlinNovaPlus_4)),
    sk_compact_air(22, MyApp.getInstance().getString(R.string.model_item_sk_compact_air)),
    spinKlinNovaPlusLf4(Exceptions.spinKlinNovaPlusLf4, getTitle(Exceptions.spinKlinNovaPlusLf4)),

    media(24, MyApp.getInstance().getString(R.string.model_item_media)),


    mini_sigma_2_ps(25, MyApp.getInstance().getString(R.string.model_item_sigma_mini_2_ps)),
    m_amav(26, MyApp.getInstance().getString(R.string.model_item_amav)),

    // XX
    x_sigmaPro4(101, MyApp.getInstance().getString(R.string.model_item_x_sigmaPro4)),
    x_sigmaPro6(102, MyApp.getInstance().getString(R.string.model_item_x_sigmaPro6)),
    x_sigmaPro8(103, MyApp.getInstance().getString(R.string.model_item_x_sigmaPro8)),
    x_sigmaMini2(104, MyApp.getInstance().getString(R.string.model_item_x_sigmaMini2)),
    x_sigmaMini3(105, MyApp.getInstance().getString(R.string.model_item_x_sigmaMini3)),
    x_sigmaMini4(106, MyApp.getInstance().getString(R.string.model_item_x_sigmaMini4)),
    x_skFamily2(107, MyApp.getInstance().getString(R.string.model_item_x_skFamily2)),
    x_skFamily3(108, MyApp.getInstance().getString(R.string.model_item_x_skFamily3)),
    x_skFamily4(109, MyApp.getInstance().getString(R.string.model_item_x_skFamily4)),
    x_skFamilyApollo3(110, MyApp.getInstance().getString(R.string.model_item_x_skFamilyAppolo3)),
    x_skFamilyApollo4(111, MyApp.getInstance().getString(R.string.model_item_x_skFamilyAppolo4)),
    /**
     * Codes 112 to 118 fill the gap between 111 and 119 in the same way, and getTitle picks their
     * titles.
     */
    x_spinKlinNova(Exceptions.x_spinKlinNova, getTitle(Exceptions.x_spinKlinNova)),
    x_spinKlinNovaPlus(Exceptions.x_spinKlinNovaPlus, getTitle(Exceptions.x_spinKlinNovaPlus)),
    x_spinKlinNovaPlusLF(Exceptions.x_spinKlinNovaPlusLF, getTitle(Exceptions.x_spinKlinNovaPlusLF)),
    x_spinKlinNovaDual(Exceptions.x_spinKlinNovaDual, getTitle(Exceptions.x_spinKlinNovaDual)),
    x_spinKlinNovaPlusDual(Exceptions.x_spinKlinNovaPlusDual, getTitle(Exceptions.x_spinKlinNovaPlusDual)),
    x_spinKlinNovaTrio(Exceptions.x_spinKlinNovaTrio, getTitle(Exceptions.x_spinKlinNovaTrio)),
    x_spinKlinNovaPlusTrio(Exceptions.x_spinKlinNovaPlusTrio, getTitle(Exceptions.x_spinKlinNovaPlusTrio)),

    x_media20(119, MyApp.getInstance().getString(R.string.model_item_x_media20)),
    x_media24(120, MyApp.getInstance().getString(R.string.model_item_x_media24)),
    x_media36(121, MyApp.getInstance().getString(R.string.model_item_x_media36)),
    x_media48(122, MyApp.getInstance().getString(R.string.model_item_x_media48)),

    x_filtomat100(123, MyApp.getInstance().getString(R.string.model_item_x_filtomat100)),
    x_filtomat300(124, MyApp.getInstance().getString(R.string.model_item_x_filtomat300)),;

    /**
     * Holds the codes whose titles differ between the netafim flavor and the others. Each one must
     * also appear as a case in getTitle, or its entry gets an empty title.
     */
    static class Exceptions
    {
        public static final int spinKlinNova_3 = 20;
        public static final int spinKlinNovaPlus_4 = 21;
        public static final int spinKlinNovaPlusLf4 = 23;

        public static final int x_spinKlinNova = 112;
        public static final int x_spinKlinNovaPlus = 113;
        public static final int x_spinKlinNovaPlusLF = 114;
        public static final int x_spinKlinNovaDual = 115;
        public static final int x_spinKlinNovaPlusDual = 116;
        public static final int x_spinKlinNovaTrio = 117;
        public static final int x_spinKlinNovaPlusTrio = 118;
    }

    /**
     * Numeric code; no two constants share one, so get(int) finds at most one match.
     */
    private final int value;
    /**
     * Fixed at class initialization; for the Exceptions entries it reflects the flavor reported at
     * that time.
     */
    private final String title;

    /**
     * True only when this model is in the list _values() builds for the current device and flavor,
     * for example m_amav on an AdiM device. The check depends on the environment, not on the
     * model's own properties.
     */
    public boolean isNetafimType() {
        return Arrays.asList(_values()).contains(this);
    }

    public boolean isPrime()
    {
        // A fixed set of seven constants, checked the same way whatever the device or flavor.
        return this.equals(mg110lp) ||
                this.equals(mg112m) ||
                this.equals(mg114m) ||
                this.equals(mg114s) ||
                this.equals(FilterModel.spinKlinNova_3) ||
                this.equals(FilterModel.spinKlinNovaPlus_4) ||
                this.equals(FilterModel.spinKlinNovaPlusLf4);
    }

    FilterModel(int value, String title) {
        this.value = value;
        this.title = title;
    }

    /**
     * Takes the enum constant name, not the title or code. "m104lp" works, while a title throws
     * IllegalArgumentException from valueOf and null throws NullPointerException.
     */
    public static FilterModel deserialize(String displayValue) {
        return FilterModel.valueOf(displayValue);
    }

    public String serialize() {
        return new ParameterValueParser<FilterModel>().serialize(this);
    }

    public int getValue() {
        return value;
    }

    /**
     * Also true for any result of get or from that found no match, since both return none.
     */
    public boolean isUndefined() {
        return this.equals(none);
    }

    /**
     * A linear search of the device's subset only, comparing titles exactly with equals. A title
     * of a model outside the subset, or one in another language, falls back to none.
     */
    public static FilterModel get(String fromDisplayTitle) {

        for (FilterModel m : _values()) {

            String title = m.getTitle();

            if (title.equals(fromDisplayTitle)) {
                return m;
            }
        }

        return none;
    }

    /**
     * The same search keyed by code. For example, get(22) on an AdiP device returns
     * sk_compact_air, while on an AdiM device it returns none because only m_amav is listed.
     */
    public static FilterModel get(int fromDisplayValue) {

        for (FilterModel m : _values()) {

            int value = m.getValue();

            if (value == fromDisplayValue) {
                return m;
            }
        }

        return none;
    }

    public static boolean addPredefinedItem = true;
    /**
     * True when the device subset has a single entry, as on AdiM devices where only m_amav is
     * offered.
     */
    public static boolean isOnlyOneType() {
        return _values().length == 1;
    }

    public String getTitle() {
        return title;
    }

    /**
     * index is a position in the _values() subset, not a code from getValue(), and positions that
     * fail the range check give none. _values() is built twice here, once for the bound and once
     * for the element.
     */
    public static FilterModel from(int index) {

        FilterModel f;
        if (ParameterDisplayUtils.isInHalfOpenRange(index, 0, _values().length)) {
            f = _values()[index];
        } else {
            f = FilterModel.none;
        }

        return f;
    }

    /**
     * Returns titles in exactly the order of _values(), so position i in one array names the model
     * at position i in the other; any change to one list must be copied to the other. Each call
     * builds a new array.
     */
    public static String[] _titles()
    {
        // AdiM is tested first, so a device reporting both AdiM and AdiP gets the AdiM list.
        if(AdiController.isAdiM())
            return new String[]
            {
                FilterModel.m_amav.title
            };

        // AdiP devices get the models without the x_ prefix: five spin-klin entries for the
        // netafim flavor, otherwise the full list of 25.
        if(AdiController.isAdiP())
            return MyApp.isFlavor("netafim")
                ? new String[]
                {
                    FilterModel.sk_compact_2.title,
                    FilterModel.sk_compact_air.title,
                    FilterModel.spinKlinNova_3.title,
                    FilterModel.spinKlinNovaPlus_4.title,
                    FilterModel.spinKlinNovaPlusLf4.title,
                }
                : new String[]
                {
                    FilterModel.sigma_pro.title,
                    FilterModel.mini_sigma.title,
                    FilterModel.m104lp.title,
                    FilterModel.m104xlp.title,
                    FilterModel.m106lp.title,
                    FilterModel.m106xlp.title,
                    FilterModel.m108lp.title,
                    FilterModel.m110p.title,
                    FilterModel.m102c.title,
                    FilterModel.m103c.title,
                    FilterModel.m103cl.title,
                    FilterModel.m104c.title,
                    FilterModel.m104cl.title,
                    FilterModel.mg110lp.title,
                    FilterModel.mg112m.title,
                    FilterModel.mg112s.title,
                    FilterModel.mg114m.title,
                    FilterModel.mg114s.title,
                    FilterModel.sk_compact_2.title,
                    FilterModel.sk_compact_air.title,
                    FilterModel.spinKlinNova_3.title,
                    FilterModel.spinKlinNovaPlus_4.title,
                    FilterModel.spinKlinNovaPlusLf4.title,
                    FilterModel.media.title,
                    FilterModel.mini_sigma_2_ps.title,
                };

        // Devices that are neither AdiM nor AdiP get the x_ models: seven spin-klin entries for
        // netafim, otherwise all 24 x_ models.
        return MyApp.isFlavor("netafim")
                ? new String[]
                {
                    FilterModel.x_spinKlinNova.title,
                    FilterModel.x_spinKlinNovaPlus.title,
                    FilterModel.x_spinKlinNovaPlusLF.title,
                    FilterModel.x_spinKlinNovaDual.title,
                    FilterModel.x_spinKlinNovaPlusDual.title,
                    FilterModel.x_spinKlinNovaTrio.title,
                    FilterModel.x_spinKlinNovaPlusTrio.title,
                }
                : new String[]
                {
                    FilterModel.x_sigmaPro4.title,
                    FilterModel.x_sigmaPro6.title,
                    FilterModel.x_sigmaPro8.title,
                    FilterModel.x_sigmaMini2.title,
                    FilterModel.x_sigmaMini3.title,
                    FilterModel.x_sigmaMini4.title,
                    FilterModel.x_skFamily2.title,
                    FilterModel.x_skFamily3.title,
                    FilterModel.x_skFamily4.title,
                    FilterModel.x_skFamilyApollo3.title,
                    FilterModel.x_skFamilyApollo4.title,
                    FilterModel.x_spinKlinNova.title,
                    FilterModel.x_spinKlinNovaPlus.title,
                    FilterModel.x_spinKlinNovaPlusLF.title,
                    FilterModel.x_spinKlinNovaDual.title,
                    FilterModel.x_spinKlinNovaPlusDual.title,
                    FilterModel.x_spinKlinNovaTrio.title,
                    FilterModel.x_spinKlinNovaPlusTrio.title,

                    FilterModel.x_media20.title,
                    FilterModel.x_media24.title,
                    FilterModel.x_media36.title,
                    FilterModel.x_media48.title,

                    FilterModel.x_filtomat100.title,
                    FilterModel.x_filtomat300.title,
                };
    }

    /**
     * Builds a new array on every call from the current device type and flavor, so a loop over it
     * sees the subset as it stands at that moment. The branches and their order mirror _titles().
     */
    public static FilterModel[] _values()
    {
        if(AdiController.isAdiM())
            return new FilterModel[]
            {
                FilterModel.m_amav
            };

        if(AdiController.isAdiP())
            return MyApp.isFlavor("netafim")
                ? new FilterModel[]
                {
                    FilterModel.sk_compact_2,
                    FilterModel.sk_compact_air,
                    FilterModel.spinKlinNova_3,
                    FilterModel.spinKlinNovaPlus_4,
                    FilterModel.spinKlinNovaPlusLf4,
                }
                : new FilterModel[]
                {
                    FilterModel.sigma_pro,
                    FilterModel.mini_sigma,
                    FilterModel.m104lp,
                    FilterModel.m104xlp,
                    FilterModel.m106lp,
                    FilterModel.m106xlp,
                    FilterModel.m108lp,
                    FilterModel.m110p,
                    FilterModel.m102c,
                    FilterModel.m103c,
                    FilterModel.m103cl,
                    FilterModel.m104c,
                    FilterModel.m104cl,
                    FilterModel.mg110lp,
                    FilterModel.mg112m,
                    FilterModel.mg112s,
                    FilterModel.mg114m,
                    FilterModel.mg114s,
                    FilterModel.sk_compact_2,
                    FilterModel.sk_compact_air,
                    FilterModel.spinKlinNova_3,
                    FilterModel.spinKlinNovaPlus_4,
                    FilterModel.spinKlinNovaPlusLf4,
                    FilterModel.media,
                    FilterModel.mini_sigma_2_ps,
                };

        return MyApp.isFlavor("netafim")
                ? new FilterModel[]
                {
                    FilterModel.x_spinKlinNova,
                    FilterModel.x_spinKlinNovaPlus,
                    FilterModel.x_spinKlinNovaPlusLF,
                    FilterModel.x_spinKlinNovaDual,
                    FilterModel.x_spinKlinNovaPlusDual,
                    FilterModel.x_spinKlinNovaTrio,
                    FilterModel.x_spinKlinNovaPlusTrio,
                }
                : new FilterModel[]
                {
                    FilterModel.x_sigmaPro4,
                    FilterModel.x_sigmaPro6,
                    FilterModel.x_sigmaPro8,
                    FilterModel.x_sigmaMini2,
                    FilterModel.x_sigmaMini3,
                    FilterModel.x_sigmaMini4,
                    FilterModel.x_skFamily2,
                    FilterModel.x_skFamily3,
                    FilterModel.x_skFamily4,
                    FilterModel.x_skFamilyApollo3,
                    FilterModel.x_skFamilyApollo4,
                    FilterModel.x_spinKlinNova,
                    FilterModel.x_spinKlinNovaPlus,
                    FilterModel.x_spinKlinNovaPlusLF,
                    FilterModel.x_spinKlinNovaDual,
                    FilterModel.x_spinKlinNovaPlusDual,
                    FilterModel.x_spinKlinNovaTrio,
                    FilterModel.x_spinKlinNovaPlusTrio,

                    FilterModel.x_media20,
                    FilterModel.x_media24,
                    FilterModel.x_media36,
                    FilterModel.x_media48,

                    FilterModel.x_filtomat100,
                    FilterModel.x_filtomat300,
                };
    }

    /**
     * Called from the constant declarations while the enum initializes, so it uses only state
     * outside the enum, here MyApp. A code without a case returns "". For example, code 20 gives
     * the model_item_spin_klin_alpha string under the netafim flavor and model_item_spin_klin_nova
     * otherwise.
     */
    public static String getTitle(int value)
    {
        // The netafim flavor selects the alpha resource of each pair below.
        boolean isAlpha = MyApp.isFlavor("netafim");

        switch (value)
        {
            case Exceptions.spinKlinNova_3:
                return MyApp.getInstance().getString(isAlpha ? R.string.model_item_spin_klin_alpha : R.string.model_item_spin_klin_nova);

            case Exceptions.x_spinKlinNova:
                return MyApp.getInstance().getString(isAlpha ? R.string.model_item_x_spin_klin_alpha : R.string.model_item_x_spin_klin_nova);

            case Exceptions.spinKlinNovaPlus_4:
                return MyApp.getInstance().getString(isAlpha ? R.string.model_item_spin_klin_alpha_plus : R.string.model_item_spin_klin_nova_plus);

            case Exceptions.x_spinKlinNovaPlus:
                return MyApp.getInstance().getString(isAlpha ? R.string.model_item_x_spin_klin_alpha_plus : R.string.model_item_x_spin_klin_nova_plus);

            case Exceptions.spinKlinNovaPlusLf4:
                return MyApp.getInstance().getString(isAlpha ? R.string.model_item_spin_klin_alpha_plus_lf : R.string.model_item_spin_klin_nova_plus_lf);

            case Exceptions.x_spinKlinNovaPlusLF:
                return MyApp.getInstance().getString(isAlpha ? R.string.model_item_x_spin_klin_alpha_plus_lf : R.string.model_item_x_spin_klin_nova_plus_lf);

            case Exceptions.x_spinKlinNovaDual:
                return MyApp.getInstance().getString(isAlpha ? R.string.model_item_x_spin_klin_alpha_dual : R.string.model_item_x_spin_klin_nova_dual);

            case Exceptions.x_spinKlinNovaPlusDual:
                return MyApp.getInstance().getString(isAlpha ? R.string.model_item_x_spin_klin_alpha_plus_dual : R.string.model_item_x_spin_klin_nova_plus_dual);

            case Exceptions.x_spinKlinNovaTrio:
                return MyApp.getInstance().getString(isAlpha ? R.string.model_item_x_spin_klin_alpha_trio : R.string.model_item_x_spin_klin_nova_trio);

            case Exceptions.x_spinKlinNovaPlusTrio:
                return MyApp.getInstance().getString(isAlpha ? R.string.model_item_x_spin_klin_alpha_plus_trio : R.string.model_item_x_spin_klin_nova_plus_trio);
        }

        return "";
    }
}
