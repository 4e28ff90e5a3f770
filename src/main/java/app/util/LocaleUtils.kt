/*
 * Decides the app language and applies it to a Context's resources. The list of offered locales is
 * fixed from CommonUtils checks and is empty when neither check holds. resolveLocale prefers a
 * saved language. Without one, it takes the system locale, falls back to English if that language
 * is not offered, and saves the choice. applySavedLocale chains resolveLocale into saveLocale,
 * which saves the language again and updates the resources.
 */
package app.util

import android.content.Context
import android.os.Build
import android.os.LocaleList
import android.text.TextUtils
import logging.Logger
import java.util.Locale

object LocaleUtils {

    private val SUPPORTED_LOCALES = arrayOf(Locale.ENGLISH, Locale("ES"), Locale("SV"), Locale.JAPANESE, Locale.FRENCH, Locale.GERMAN, Locale("PT"), Locale.CHINESE)

    /**
     * Computed once, when the object is first used, so later changes in the CommonUtils results do
     * not alter this list.
     */
    private var currentLocales = when {
        CommonUtils.isOrganization() -> SUPPORTED_LOCALES
        CommonUtils.isFlagEight() -> arrayOf(Locale.ENGLISH, Locale("RU"), Locale("TR"))
        else -> arrayOf()
    }

    fun getCurrentLocales() : Array<Locale>{
        return currentLocales
    }

    fun resolveLocale(context: Context): Locale {
        val currentLanguage = PrefUtils.getCurrentLanguage()
        val configuration = context.resources.configuration
        if (TextUtils.isEmpty(currentLanguage)) {
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                configuration.setLocale(LocaleList.getDefault().get(0))
            } else{
                configuration.locale = Locale.getDefault()
            }
            var useDefault = false
            for (locale in currentLocales) {
                // Only the language is compared, so a system locale of fr-CA counts as offered
                // French. With an empty list nothing matches, and English is chosen.
                if (locale.language == configuration.locale?.language) {
                    useDefault = true
                    break
                }
            }
            if (!useDefault) {
                configuration.locale = Locale.ENGLISH
            }
            PrefUtils.saveLanguage(configuration.locale.language)
        } else {
            // Any saved code outside this list resolves to English.
            configuration.locale = when (currentLanguage) {
                "en" -> Locale.ENGLISH
                "es" -> Locale("ES")
                "sv" -> Locale("SV")
                "ja" -> Locale.JAPANESE
                "fr" -> Locale.FRENCH
                "de" -> Locale.GERMAN
                "pt" -> Locale("PT")
                "zh" -> Locale.CHINESE
                "ru" -> Locale("RU")
                "tr" -> Locale("TR")
                else -> Locale.ENGLISH
            }
        }
        return configuration.locale
    }

    fun isLocalizationEnabled() : Boolean{
        return CommonUtils.isOrganization() || CommonUtils.isFlagEight()
    }

    /**
     * The language is persisted before it is applied, so later resolveLocale calls take the
     * saved-language branch.
     */
    fun saveLocale(context : Context, locale : Locale?){
        val configuration = context.resources.configuration
        val displayMetrics = context.resources.displayMetrics
        Logger.d("save local language = ${locale?.language}")
        PrefUtils.saveLanguage(locale?.language)
        configuration.setLocale(locale)
        context.resources.updateConfiguration(configuration, displayMetrics)
    }

    fun applySavedLocale(context : Context){
        saveLocale(context, resolveLocale(context))
    }

}
