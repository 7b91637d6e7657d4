package app.bootstrap

import com.melvetro.cdday.lock.SetProtectCallback

/**
 * In-memory flags shared between screens for the life of the process.
 */
object AppFlags {

    /** Set by the screen that opens a lock screen; the lock screen calls it when its check passes. */
    @JvmField
    var protectCallback: SetProtectCallback? = null

    /** True while an entry saved as top stands, so the repository does not pin the head entry itself. */
    @JvmField
    var autoTopDisabled = false

    // The editor (savedAsTop) and the detail page (topFlag) set and clear the flag that
    // ScheduleRepository reads as autoTopDisabled: one flag under three names.
    var savedAsTop: Boolean
        get() = autoTopDisabled
        set(value) {
            autoTopDisabled = value
        }

    var topFlag: Boolean
        get() = autoTopDisabled
        set(value) {
            autoTopDisabled = value
        }

    /** Task id the schedule list scrolls to once, then clears. */
    @JvmField
    var scrollTaskId: String? = null

    // The editor stores the saved entry's task id as lastTaskId; it is the id the list scrolls to.
    var lastTaskId: String?
        get() = scrollTaskId
        set(value) {
            scrollTaskId = value
        }
}
