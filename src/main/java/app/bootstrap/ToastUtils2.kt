package app.bootstrap

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.Toast

/**
 * Short toasts on the application context. Called from any thread: off the main thread the toast
 * is posted to it. An empty message shows nothing.
 */
object ToastUtils2 {

    @JvmStatic
    val instance: ToastUtils2
        get() = this

    @JvmStatic
    fun show(message: CharSequence?) {
        if (TextUtils.isEmpty(message)) {
            return
        }
        val toast = Runnable {
            Toast.makeText(ContextProvider.getContext(), message, Toast.LENGTH_SHORT).show()
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run()
        } else {
            Handler(Looper.getMainLooper()).post(toast)
        }
    }

    @JvmStatic
    fun show(stringRes: Int) {
        show(ContextProvider.getContext().getString(stringRes))
    }

    @JvmStatic
    fun showToast(message: CharSequence?) {
        show(message)
    }

    @JvmStatic
    fun showShort(message: CharSequence?) {
        show(message)
    }
}
