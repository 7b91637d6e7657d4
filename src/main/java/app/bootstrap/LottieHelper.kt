/*
 * Loads the bundled Lottie animation and image folder for a theme number into a view. Themes below
 * 10 hide the view. Themes 10 to 15 each pick a JSON file and image folder under theme/.
 */
package app.bootstrap

import android.view.View
import com.airbnb.lottie.LottieAnimationView

object LottieHelper {

    fun setThemeAnim(theme: Int, v: LottieAnimationView?, play: Boolean) {
        var path = ""
        var pfolder = ""
        if (null == v) {
            return
        }
        // Stops whatever animation is running before the view is hidden or reloaded, so a previous
        // theme does not keep playing.
        v.cancelAnimation()
        // themes below 10 have no animation
        if (theme < 10) {
            v.visibility = View.GONE
            return
        }
        v.visibility = View.VISIBLE
        when (theme) {
            10 -> {
                path = "theme/deer/data.json"
                pfolder = "theme/deer/images"
            }
            11 -> {
                path = "theme/cat/data.json"
                pfolder = "theme/cat/images"
            }
            12 -> {
                path = "theme/dog/data.json"
                pfolder = "theme/dog/images"
            }
            13 -> {
                path = "theme/bear/data.json"
                pfolder = "theme/bear/images"
            }
            14 -> {
                path = "theme/rabbit/data.json"
                pfolder = "theme/rabbit/images"
            }
            15 -> {
                path = "theme/frog/data.json"
                pfolder = "theme/frog/images"
            }
        }
        // The folder is set before the JSON is loaded, so the image references inside the
        // animation are looked up under the same theme directory.
        v.imageAssetsFolder = pfolder
        v.setAnimation(path)
        // With play false the new animation is loaded but stays stopped until the caller starts
        // it.
        if (play) {
            v.playAnimation()
        }
    }
}
