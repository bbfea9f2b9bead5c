/*
 * Defines the fixed set of locales the app supports and the language codes the app treats as
 * right-to-left. Each locale is built inside its own `lazy` holder. `supportedLocales` then reads
 * those holders into one ordered list as soon as the object initializes, and `languages` maps that
 * list to its language codes again on every read. A caller can check a locale's direction by
 * testing its `language` against `rightToLeftLanguages`.
 */
package app.locale

import java.util.Locale

/**
 * As a Kotlin `object`, this has one instance, created on its first access. That first access also
 * builds `supportedLocales`, so every locale in that list exists from then on.
 */
internal object SupportedLocales {

    /**
     * Each holder uses the default synchronized `lazy`. Properties initialize in the order they
     * are declared, so any holder read by `supportedLocales` must be declared above it. A holder
     * declared below it would still be null when the list is built, and reading `.value` would
     * throw a NullPointerException.
     */
    private val localeAfZa: Lazy<Locale> = lazy { Locale("af", "ZA") }

    private val localeSqAl: Lazy<Locale> = lazy { Locale("sq", "AL") }

    /**
     * This locale gives only a language, with no country, so its country is empty and it prints as
     * just "am". The other language-only entries work the same way.
     */
    private val localeAm: Lazy<Locale> = lazy { Locale("am") }

    private val localeArSa: Lazy<Locale> = lazy { Locale("ar", "SA") }

    private val localeHyAm: Lazy<Locale> = lazy { Locale("hy", "AM") }

    private val localeAz: Lazy<Locale> = lazy { Locale("az") }

    private val localeBeBy: Lazy<Locale> = lazy { Locale("be", "BY") }

    private val localeBgBg: Lazy<Locale> = lazy { Locale("bg", "BG") }

    private val localeCa: Lazy<Locale> = lazy { Locale("ca") }

    private val localeCs: Lazy<Locale> = lazy { Locale("cs") }

    private val localeHr: Lazy<Locale> = lazy { Locale("hr") }

    private val localeDaDk: Lazy<Locale> = lazy { Locale("da", "DK") }

    private val localeNlNl: Lazy<Locale> = lazy { Locale("nl", "NL") }

    /**
     * This is the first entry in `supportedLocales`, so `languages[0]` is "en".
     */
    private val localeEnUs: Lazy<Locale> = lazy { Locale("en", "US") }

    private val localeEtEe: Lazy<Locale> = lazy { Locale("et", "EE") }

    private val localeFilPh: Lazy<Locale> = lazy { Locale("fil", "PH") }

    private val localeFiFi: Lazy<Locale> = lazy { Locale("fi", "FI") }

    private val localeFrFr: Lazy<Locale> = lazy { Locale("fr", "FR") }

    private val localeKaGe: Lazy<Locale> = lazy { Locale("ka", "GE") }

    private val localeDeDe: Lazy<Locale> = lazy { Locale("de", "DE") }

    private val localeElGr: Lazy<Locale> = lazy { Locale("el", "GR") }

    private val localeHawUs: Lazy<Locale> = lazy { Locale("haw", "US") }

    /**
     * On some runtimes, `Locale` reports Hebrew as the legacy code "iw" rather than "he". This is
     * why `rightToLeftLanguages` lists both codes.
     */
    private val localeHeIl: Lazy<Locale> = lazy { Locale("he", "IL") }

    private val localeHi: Lazy<Locale> = lazy { Locale("hi") }

    private val localeHuHu: Lazy<Locale> = lazy { Locale("hu", "HU") }

    private val localeIsIs: Lazy<Locale> = lazy { Locale("is", "IS") }

    /**
     * On some runtimes, `Locale` reports Indonesian as the legacy code "in". In that case the
     * matching entry in `languages` reads "in" rather than "id".
     */
    private val localeIdId: Lazy<Locale> = lazy { Locale("id", "ID") }

    private val localeGaIe: Lazy<Locale> = lazy { Locale("ga", "IE") }

    private val localeItIt: Lazy<Locale> = lazy { Locale("it", "IT") }

    private val localeJaJp: Lazy<Locale> = lazy { Locale("ja", "JP") }

    private val localeKoKr: Lazy<Locale> = lazy { Locale("ko", "KR") }

    private val localeLvLv: Lazy<Locale> = lazy { Locale("lv", "LV") }

    private val localeLo: Lazy<Locale> = lazy { Locale("lo") }

    private val localeLtLt: Lazy<Locale> = lazy { Locale("lt", "LT") }

    private val localeLuoKe: Lazy<Locale> = lazy { Locale("luo", "KE") }

    private val localeMkMk: Lazy<Locale> = lazy { Locale("mk", "MK") }

    private val localeMgMg: Lazy<Locale> = lazy { Locale("mg", "MG") }

    private val localeMsMy: Lazy<Locale> = lazy { Locale("ms", "MY") }

    private val localeNeNp: Lazy<Locale> = lazy { Locale("ne", "NP") }

    private val localeNo: Lazy<Locale> = lazy { Locale("no") }

    private val localeNbNo: Lazy<Locale> = lazy { Locale("nb", "NO") }

    private val localeNnNo: Lazy<Locale> = lazy { Locale("nn", "NO") }

    private val localeFaIr: Lazy<Locale> = lazy { Locale("fa", "IR") }

    private val localePlPl: Lazy<Locale> = lazy { Locale("pl", "PL") }

    private val localePtPt: Lazy<Locale> = lazy { Locale("pt", "PT") }

    private val localeRoRo: Lazy<Locale> = lazy { Locale("ro", "RO") }

    private val localeRuRu: Lazy<Locale> = lazy { Locale("ru", "RU") }

    private val localeSr: Lazy<Locale> = lazy { Locale("sr") }

    private val localeSkSk: Lazy<Locale> = lazy { Locale("sk", "SK") }

    private val localeSlSi: Lazy<Locale> = lazy { Locale("sl", "SI") }

    private val localeEsEs: Lazy<Locale> = lazy { Locale("es", "ES") }

    private val localeSvSe: Lazy<Locale> = lazy { Locale("sv", "SE") }

    private val localeTa: Lazy<Locale> = lazy { Locale("ta") }

    private val localeTe: Lazy<Locale> = lazy { Locale("te") }

    private val localeThTh: Lazy<Locale> = lazy { Locale("th", "TH") }

    private val localeTrTr: Lazy<Locale> = lazy { Locale("tr", "TR") }

    private val localeUkUa: Lazy<Locale> = lazy { Locale("uk", "UA") }

    private val localeUrIn: Lazy<Locale> = lazy { Locale("ur", "IN") }

    private val localeViVn: Lazy<Locale> = lazy { Locale("vi", "VN") }

    private val localeZuZa: Lazy<Locale> = lazy { Locale("zu", "ZA") }

    private val localeZh: Lazy<Locale> = lazy { Locale("zh") }

    /**
     * A hashSet of the supported right-to-left languages.
     */
    val rightToLeftLanguages: Set<String> by lazy {
        // The codes are lowercase, which matches the form `Locale.language` returns. Both
        // "he"/"iw" and "yi"/"ji" are listed, so a right-to-left check on `locale.language`
        // matches whichever form the runtime reports. For example, Hebrew reported as "iw" is
        // still found. Lookups in the hash set take constant time, and the set itself is built
        // only the first time it is read.
        hashSetOf("ar", "dv", "fa", "ha", "he", "iw", "ji", "ps", "sd", "ug", "ur", "yi")
    }

    /**
     * A list of the supported locales.
     */
    val supportedLocales: List<Locale> = listOf(
        localeEnUs.value,
        localeAfZa.value,
        localeAm.value,
        localeAz.value,
        localeBeBy.value,
        localeBgBg.value,
        localeCa.value,
        localeCs.value,
        localeDaDk.value,
        localeElGr.value,
        localeFaIr.value,
        localeFiFi.value,
        localeFrFr.value,
        localeFilPh.value,
        localeHr.value,
        localeHuHu.value,
        localeIdId.value,
        localeItIt.value,
        localeHeIl.value,
        localeKaGe.value,
        localeKoKr.value,
        localeLo.value,
        localeLtLt.value,
        localeMkMk.value,
        localeMsMy.value,
        localeNlNl.value,
        localeNo.value,
        localePlPl.value,
        localeRoRo.value,
        localeRuRu.value,
        localeSkSk.value,
        localeSlSi.value,
        localeSr.value,
        localeSvSe.value,
        localeTa.value,
        localeTe.value,
        localeThTh.value,
        localeTrTr.value,
        localeUkUa.value,
        localeViVn.value,
        localeZh.value,
        localeDeDe.value,
        localeHi.value,
        localeJaJp.value,
        localePtPt.value,
        localeEsEs.value,
    )

    /**
     * The language codes of supportedLocales, as the language dialog lists them.
     */
    val languages: List<String> get() = supportedLocales.map { it.language }
}
