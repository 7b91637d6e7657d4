/*
 * Lazily opens one multi-process MMKV store on first call, then returns that instance.
 */
package app.bootstrap;

import com.tencent.mmkv.MMKV;

public class MmkvProvider {
    private static MMKV instance;

    public static MMKV getInstance() {
        if (instance == null) {
            instance = MMKV.mmkvWithID( "c_init", MMKV.MULTI_PROCESS_MODE );
        }
        return instance;
    }
}
