package app.bootstrap;

import com.melvetro.cdday.http.IAppService;
import com.melvetro.cdday.interfaces.IResultCallback;
import com.melvetro.cdday.zxc.AstroResp;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The transit reading (AstroResp) of the chosen star, fetched from the astro host and kept for the
 * calendar's star card. Whoever waits for it hears when a fetch ends, whether or not the reading
 * came: without a network there is simply none.
 */
public final class AstroManager {
    private static AstroResp astroData;
    /** The star the kept reading belongs to; null when none is kept. */
    private static String loadedStar;

    private AstroManager() {
    }

    private static String chosenStar() {
        return PreferenceHelper.getString(Consts.Pref.SELECTED_STAR, "处女座");
    }

    /** Fetches the chosen star's reading again; callback (may be null) hears when that ends. */
    public static void refresh(IResultCallback callback) {
        final String star = chosenStar();
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("commonPackageInfo", StarApiManager.INSTANCE.getPackageStr());
            params.put("starType", StarUtil.getStarIndex(star));
            ServiceProvider.getInstance().getApi(IAppService.class)
                    .getZxcData(AppEncryptTools.encrypt(Consts.Http.HTTP_KEY, JsonUtils.toJson(params)))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> finish(star, response.code == Consts.Result.SUCCESS ? response.data : null, callback),
                            error -> finish(star, null, callback));
        } catch (RuntimeException e) {
            finish(star, null, callback);
        }
    }

    private static void finish(String star, AstroResp data, IResultCallback callback) {
        // An answer for a star no longer chosen is dropped; a failed fetch keeps nothing, so the
        // next waiter fetches again.
        if (star.equals(chosenStar())) {
            astroData = data;
            loadedStar = data == null ? null : star;
        }
        if (callback != null) {
            callback.end();
        }
    }

    /** The callback hears when the chosen star's reading is at hand: at once when it is kept, else after a fetch. */
    public static void registerCallback(IResultCallback callback) {
        if (chosenStar().equals(loadedStar)) {
            callback.end();
        } else {
            refresh(callback);
        }
    }

    /** Runs the action once the chosen star's reading is at hand (or its fetch failed). */
    public static void post(Runnable action) {
        registerCallback(action::run);
    }

    /** The kept reading, null when the last fetch brought none. */
    public static AstroResp getAstroData() {
        return astroData;
    }

    /** Whether a reading has a transit moment to show. */
    public static boolean hasData(AstroResp resp) {
        return resp != null && resp.astroData != null && CollectionUtil.isNotEmpty(resp.astroData.transitMoments);
    }
}
