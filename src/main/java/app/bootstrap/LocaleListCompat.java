package app.bootstrap;

import android.os.Build;
import android.os.LocaleList;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.Size;

import java.util.Locale;

/**
 * Compat implementation of {@link LocaleList}.
 */
public final class LocaleListCompat {

    /**
     * This is built once when the class loads and is handed out by getEmptyLocaleList(). Callers
     * comparing against it should use equals, not identity.
     */
    private static final LocaleListCompat sEmptyLocaleList = forLocales();

    private LocaleListInterface mImpl;

    /**
     * Create it with the implementation version.
     */
    private LocaleListCompat(LocaleListInterface impl ) {
        mImpl = impl;
    }

    /**
     * Create a new LocaleListCompat from the locale list.
     *
     * For empty locale list, use {@link #getEmptyLocaleList()}
     *
     * @param list zero or more Locale.
     */
    @NonNull
    public static LocaleListCompat forLocales(@NonNull Locale... list) {
        if (Build.VERSION.SDK_INT >= 24) {
            return wrap(new LocaleList(list));
        } else {
            return new LocaleListCompat(new LocaleListCompatBaseImpl(list));
        }
    }

    public static Locale parseLocale(String languageTag) {
        // The hyphen is tested before the underscore. A tag holding both, such as "zh-Hans_CN", is
        // split only on '-'.
        String singleDelimMatcher = languageTag.contains("-") ? "-" : languageTag.contains("_") ? "_" : null;
        if (singleDelimMatcher != null) {

            // A delimiter means it's e.g. 'en-US' or 'en_US'.
            String[] subtags = languageTag.split(singleDelimMatcher, -1);
            // Splitting with limit -1 keeps trailing empty pieces, so "en-" gives Locale("en",
            // ""). Subtags past the third are dropped, so "a-b-c-d" gives Locale("a", "b", "c").
            if (subtags.length > 2) {
                return new Locale(subtags[0], subtags[1], subtags[2]);
            } else if (subtags.length > 1) {
                return new Locale(subtags[0], subtags[1]);
            } else if (subtags.length == 1) {
                return new Locale(subtags[0]);
            }

        } else {

            // No delimiter means it's only language tag. e.g. 'en' or 'ja'.
            return new Locale(languageTag);

        }
        throw new IllegalArgumentException("Can not parse language tag: [" + languageTag + "]");
    }

    /**
     * Create a new LocaleListCompat from a string of language tags.
     *
     * The locale list should be a string of language tags of Locale separated with comma.
     * For a empty locale, use {@link #getEmptyLocaleList()}
     *
     * @param list a comma-separated list of BCP 47 language tags in string format.
     */
    @NonNull
    public static LocaleListCompat forLanguageTags(@Nullable String list) {
        // Null or "" returns the shared empty instance rather than a list holding one empty
        // locale.
        if (list == null || list.isEmpty()) {
            return getEmptyLocaleList();
        }
        // Limit -1 keeps empty tags, so "en,," yields three entries. Tags are not trimmed, so "en,
        // fr" passes " fr". On API 24 and later the platform LocaleList rejects duplicate locales,
        // so "en,en" throws there.
        String[] tags = list.split(",", -1);
        Locale[] localeArray = new Locale[tags.length];
        for (int i = 0; i < localeArray.length; i++) {
            // Below API 21 the string is split by parseLocale instead of being parsed as a full
            // language tag.
            localeArray[i] = Build.VERSION.SDK_INT >= 21 ? Locale.forLanguageTag(tags[i]) : parseLocale(tags[i]);
        }
        return forLocales(localeArray);
    }

    /**
     * Returns the adjusted default locale list.
     *
     * @see LocaleList#getAdjustedDefault()
     */
    @NonNull
    @Size(min = 1)
    public static LocaleListCompat getAdjustedDefault() {
        if (Build.VERSION.SDK_INT >= 24) {
            return wrap(LocaleList.getAdjustedDefault());
        } else {
            // Before API 24 only the single JVM default locale is available, which still satisfies
            // @Size(min = 1).
            return forLocales(Locale.getDefault());
        }
    }

    /**
     * Return a new LocaleList for the system locales.
     */
    @NonNull
    @Size(min = 1)
    public static LocaleListCompat getDefault() {
        if (Build.VERSION.SDK_INT >= 24) {
             return wrap(LocaleList.getDefault());
        } else {
            return forLocales(Locale.getDefault());
        }
    }

    /**
     * Return a new LocaleList of no locale (empty).
     */
    @NonNull
    public static LocaleListCompat getEmptyLocaleList() {
        return sEmptyLocaleList;
    }

    /**
     * Create LocaleListCompat for a LocaleList.
     * @param list required LocaleList
     * @return LocaleListCompat
     */
    @RequiresApi(24)
    @NonNull
    public static LocaleListCompat wrap(@NonNull LocaleList list) {
        return new LocaleListCompat(new LocaleListPlatformImpl(list));
    }

    /**
     * Create LocaleListCompat for a LocaleList.
     * @param localeList LocaleList
     * @return LocaleListCompat
     */
    @Deprecated
    @RequiresApi(24)
    public static LocaleListCompat wrapObject(Object localeList) {
        // Anything other than a LocaleList fails the cast with ClassCastException.
        return LocaleListCompat.wrap((LocaleList) localeList);
    }

    /**
     * Returns a Locale at the specified index.

     * @param index an index of the locale list
     * @return a locale
     */
    public Locale get(int index) {
        return mImpl.get(index);
    }

    @Override
    public boolean equals(Object other) {
        // A null argument fails instanceof and returns false. Equality and hashCode both delegate
        // to the implementation, so they stay consistent.
        if (!(other instanceof LocaleListCompat)) {
            return false;
        }
        LocaleListCompat otherLocaleList = (LocaleListCompat) other;

        return mImpl.equals(otherLocaleList.mImpl);
    }

    /**
     * Retrieve the first matching locale for the given supported locales, or null.
     */
    @Nullable
    public Locale getFirstMatch(@NonNull String[] supportedLocales) {
        return mImpl.getFirstMatch(supportedLocales);
    }

    @Override
    public int hashCode() {
        return mImpl.hashCode();
    }

    /**
     * Return the index of the specified locale, or -1 if not found.
     *
     * @param locale the locale to look up
     * @return index of the specified locale, or -1 if not found.
     */
    @IntRange(from = -1)
    public int indexOf(Locale locale) {
        return mImpl.indexOf(locale);
    }

    /**
     * @return whether the locale list is an empty list.
     */
    public boolean isEmpty() {
        return mImpl.isEmpty();
    }

    /**
     * @return a size of the locale list.
     */
    @IntRange(from = 0)
    public int size() {
        return mImpl.size();
    }

    /**
     * Return a language tag list for this LocaleListCompat.
     *
     * @return a comma-separated list of BCP 47 language tags in string format.
     */
    @NonNull
    public String toLanguageTags() {
        return mImpl.toLanguageTags();
    }

    @Override
    public String toString() {
        return mImpl.toString();
    }

    /**
     * Returns the locale list object of the current implementation.
     *
     * @return LocaleList compatible object for the current implementation.
     */
    @Nullable
    public Object unwrap() {
        return mImpl.unwrap();
    }
}
