/*
 * Maps a controller type and filter model to a new defaults object. create picks one of two nested
 * factories: the AdiX one for AdiX and AdiXI controllers, and the AdiP one otherwise. That
 * factory's get first swaps FilterModel.none for the active controller's filter model from
 * SiteManager. It then builds a fresh defaults instance for the matching case. When no case
 * matches, it logs "undefined" and returns an undefined-defaults object, so get never returns
 * null. The generic parameter lets each nested factory return its own base type.
 */
package com.garraro.adi.models.initial;

import android.util.Log;

import com.garraro.adi.logic.controllers.enums.ControllerType;
import com.garraro.adi.logic.parameters.enums.FilterModel;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.models.initial.models.adim.AMAVDefault;
import com.garraro.adi.models.initial.models.adip.AdiPBaseDefault;
import com.garraro.adi.models.initial.models.adip.M102CDefault;
import com.garraro.adi.models.initial.models.adip.M103CDefault;
import com.garraro.adi.models.initial.models.adip.M103CLDefault;
import com.garraro.adi.models.initial.models.adip.M104CDefault;
import com.garraro.adi.models.initial.models.adip.M104CLDefault;
import com.garraro.adi.models.initial.models.adip.M104LPNDefault;
import com.garraro.adi.models.initial.models.adip.M104XLPDefault;
import com.garraro.adi.models.initial.models.adip.M106LPDefault;
import com.garraro.adi.models.initial.models.adip.M106XLPDefault;
import com.garraro.adi.models.initial.models.adip.M108LPDefault;
import com.garraro.adi.models.initial.models.adip.M110PDefault;
import com.garraro.adi.models.initial.models.adip.MG110LPDefault;
import com.garraro.adi.models.initial.models.adip.MG112MDefault;
import com.garraro.adi.models.initial.models.adip.MG112SDefault;
import com.garraro.adi.models.initial.models.adip.MG114MDefault;
import com.garraro.adi.models.initial.models.adip.MG114SDefault;
import com.garraro.adi.models.initial.models.adip.MediaDefault;
import com.garraro.adi.models.initial.models.adip.MiniSigma2PSDefault;
import com.garraro.adi.models.initial.models.adip.MiniSigmaDefault;
import com.garraro.adi.models.initial.models.adip.SigmaProDefault;
import com.garraro.adi.models.initial.models.adip.SkCompact2Default;
import com.garraro.adi.models.initial.models.adip.SkCompactAirDefault;
import com.garraro.adi.models.initial.models.adip.SpinKlinNova3Default;
import com.garraro.adi.models.initial.models.adip.SpinKlinNovaPlus4Default;
import com.garraro.adi.models.initial.models.adip.SpinKlinNovaPlusLf4Default;
import com.garraro.adi.models.initial.models.adip.UndefinedDefault;
import com.garraro.adi.models.initial.models.adix.AdiXBaseDefault;
import com.garraro.adi.models.initial.models.adix.X_Filtomat100Default;
import com.garraro.adi.models.initial.models.adix.X_Filtomat300Default;
import com.garraro.adi.models.initial.models.adix.X_Media20Default;
import com.garraro.adi.models.initial.models.adix.X_Media24Default;
import com.garraro.adi.models.initial.models.adix.X_Media36Default;
import com.garraro.adi.models.initial.models.adix.X_Media48Default;
import com.garraro.adi.models.initial.models.adix.X_SKFamily2Default;
import com.garraro.adi.models.initial.models.adix.X_SKFamily3Default;
import com.garraro.adi.models.initial.models.adix.X_SKFamily4Default;
import com.garraro.adi.models.initial.models.adix.X_SKFamilyApollo3Default;
import com.garraro.adi.models.initial.models.adix.X_SKFamilyApollo4Default;
import com.garraro.adi.models.initial.models.adix.X_SigmaMini2Default;
import com.garraro.adi.models.initial.models.adix.X_SigmaMini3Default;
import com.garraro.adi.models.initial.models.adix.X_SigmaMini4Default;
import com.garraro.adi.models.initial.models.adix.X_SigmaPro4Default;
import com.garraro.adi.models.initial.models.adix.X_SigmaPro6Default;
import com.garraro.adi.models.initial.models.adix.X_SigmaPro8Default;
import com.garraro.adi.models.initial.models.adix.X_SpinKlinNova;
import com.garraro.adi.models.initial.models.adix.X_SpinKlinNovaDual;
import com.garraro.adi.models.initial.models.adix.X_SpinKlinNovaPlus;
import com.garraro.adi.models.initial.models.adix.X_SpinKlinNovaPlusDual;
import com.garraro.adi.models.initial.models.adix.X_SpinKlinNovaPlusLF;
import com.garraro.adi.models.initial.models.adix.X_SpinKlinNovaPlusTrio;
import com.garraro.adi.models.initial.models.adix.X_SpinKlinNovaTrio;
import com.garraro.adi.models.initial.models.adix.X_UndefinedDefault;

/**
 * T bounds what get returns; the nested factories fix it to AdiXBaseDefault or AdiPBaseDefault,
 * while instance() and create hand back the raw type.
 */
public class AInitialValuesFactory<T extends ABaseDefault> {

    /**
     * Created lazily by instance() and then shared by every caller of instance(); create never
     * reads or sets it.
     */
    private static AInitialValuesFactory mInstance;

    /**
     * Returns the same object on every call after the first. It is a plain AInitialValuesFactory,
     * whose get throws, so model-specific defaults come only from a factory obtained through
     * create.
     */
    public static AInitialValuesFactory instance() {
        if (mInstance == null) {
            mInstance = new AInitialValuesFactory();
        }
        return mInstance;
    }

    /**
     * Throws RuntimeException; only the two nested subclasses give get a body.
     */
    public T get(FilterModel type) {
        throw new RuntimeException("Stub!");
    }

    /**
     * AdiX and AdiXI share one case by falling through, and every other ControllerType reaches the
     * AdiP factory. Each call allocates a new factory. A null type throws NullPointerException,
     * because switching on a null enum does.
     */
    public static AInitialValuesFactory create(ControllerType type) {
        switch (type) {
            case AdiX:
            case AdiXI:
                return new AdiXInitialValuesFactory();
            default:
                return new AdiPInitialValuesFactory();
        }
    }

    /**
     * Knows only the x_ filter models; any other model ends in X_UndefinedDefault.
     */
    private static class AdiXInitialValuesFactory extends AInitialValuesFactory<AdiXBaseDefault> {
        @Override
        public AdiXBaseDefault get(FilterModel type) {
            // none acts as "use the current controller". For example, if the active controller's
            // filterModel is sigma_pro, no x_ case matches and X_UndefinedDefault is returned. If
            // that model is none itself, the undefined object is returned too, since none has no
            // case. A null type throws NullPointerException from equals.
            if(type.equals(FilterModel.none))
                type = SiteManager.getInstance().getActiveController().filterModel;
            // Each matching case builds a new defaults object, so callers never share one instance
            // across calls.
            switch (type) {
                case x_sigmaPro4:
                    return new X_SigmaPro4Default();
                case x_sigmaPro6:
                    return new X_SigmaPro6Default();
                case x_sigmaPro8:
                    return new X_SigmaPro8Default();
                case x_sigmaMini2:
                    return new X_SigmaMini2Default();
                case x_sigmaMini3:
                    return new X_SigmaMini3Default();
                case x_sigmaMini4:
                    return new X_SigmaMini4Default();
                case x_skFamily2:
                    return new X_SKFamily2Default();
                case x_skFamily3:
                    return new X_SKFamily3Default();
                case x_skFamily4:
                    return new X_SKFamily4Default();
                case x_skFamilyApollo3:
                    return new X_SKFamilyApollo3Default();
                case x_skFamilyApollo4:
                    return new X_SKFamilyApollo4Default();
                case x_spinKlinNova:
                    return new X_SpinKlinNova();
                case x_spinKlinNovaPlus:
                    return new X_SpinKlinNovaPlus();
                case x_spinKlinNovaPlusLF:
                    return new X_SpinKlinNovaPlusLF();
                case x_spinKlinNovaDual:
                    return new X_SpinKlinNovaDual();
                case x_spinKlinNovaPlusDual:
                    return new X_SpinKlinNovaPlusDual();
                case x_spinKlinNovaTrio:
                    return new X_SpinKlinNovaTrio();
                case x_spinKlinNovaPlusTrio:
                    return new X_SpinKlinNovaPlusTrio();
                case x_media20:
                    return new X_Media20Default();
                case x_media24:
                    return new X_Media24Default();
                case x_media36:
                    return new X_Media36Default();
                case x_media48:
                    return new X_Media48Default();
                case x_filtomat100:
                    return new X_Filtomat100Default();
                case x_filtomat300:
                    return new X_Filtomat300Default();
                // Breaking instead of returning sends unmatched models to the shared fallback
                // below, the only path that logs.
                default:
                    break;
            }
            // Logged at info level with a fixed tag, so the fallback is visible in the device log
            // without being treated as an error.
            Log.i("AInitialValuesFactory", "undefined");
            return new X_UndefinedDefault();
        }
    }

    /**
     * Handles the models not prefixed with x_, plus m_amav, whose AMAVDefault lives in the adim
     * package. Since get returns AdiPBaseDefault, AMAVDefault has to be a subtype of it for this
     * to compile.
     */
    private static class AdiPInitialValuesFactory extends AInitialValuesFactory<AdiPBaseDefault> {
        @Override
        public AdiPBaseDefault get(FilterModel type) {
            // Same none resolution as the AdiX factory. An active controller holding an x_ model
            // falls through to UndefinedDefault here.
            if(type.equals(FilterModel.none))
                type = SiteManager.getInstance().getActiveController().filterModel;

            // Cases map one-to-one to new instances; no case returns a cached object.
            switch (type) {
                case sigma_pro:
                    return new SigmaProDefault();
                case mini_sigma:
                    return new MiniSigmaDefault();
                case m_amav:
                    return new AMAVDefault();
                case mini_sigma_2_ps:
                    return new MiniSigma2PSDefault();
                case m104lp:
                    return new M104LPNDefault();
                case m104xlp:
                    return new M104XLPDefault();
                case m106lp:
                    return new M106LPDefault();
                case m106xlp:
                    return new M106XLPDefault();
                case m108lp:
                    return new M108LPDefault();
                case m110p:
                    return new M110PDefault();
                case m102c:
                    return new M102CDefault();
                case m103c:
                    return new M103CDefault();
                case m103cl:
                    return new M103CLDefault();
                case m104c:
                    return new M104CDefault();
                case m104cl:
                    return new M104CLDefault();
                case mg110lp:
                    return new MG110LPDefault();
                case mg112m:
                    return new MG112MDefault();
                case mg112s:
                    return new MG112SDefault();
                case mg114m:
                    return new MG114MDefault();
                case mg114s:
                    return new MG114SDefault();
                case sk_compact_2:
                    return new SkCompact2Default();
                case sk_compact_air:
                    return new SkCompactAirDefault();
                case spinKlinNova_3:
                    return new SpinKlinNova3Default();
                case spinKlinNovaPlus_4:
                    return new SpinKlinNovaPlus4Default();
                case spinKlinNovaPlusLf4:
                    return new SpinKlinNovaPlusLf4Default();
                case media:
                    return new MediaDefault();
                default:
                    break;
            }
            // Reached for every model without a case, including none after resolution, so callers
            // always get a non-null AdiPBaseDefault.
            Log.i("AInitialValuesFactory", "undefined");
            return new UndefinedDefault();
        }
    }
}
