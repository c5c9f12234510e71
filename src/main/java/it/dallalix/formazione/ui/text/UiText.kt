/*
 * Gives the learner screens their fixed labels by turning a language tag and a key into a string.
 * A call to t first narrows the tag to one of three table keys through resolve. It then looks up
 * the key in that language's table, falls back to the Italian table for that key, and finally
 * returns the key itself. All tables are literal maps built when the object is first used, so
 * nothing is loaded at runtime. A new label should go into the Italian table at least; any table
 * missing it shows the Italian text for that key instead.
 */
package it.dallalix.formazione.ui.text

/**
 * Etichette fisse dell'interfaccia del discente: il testo si legge per chiave da una tabella
 * per lingua mantenuta dall'app, e il fallback è l'italiano.
 */
object UiText {

    /**
     * Restituisce l'etichetta [key] nella lingua passata (es. `it-IT`). Se la lingua non è tra
     * quelle supportate ripiega sull'italiano; se anche la chiave manca, restituisce la chiave
     * stessa così il problema è visibile e non silenzioso.
     */
    fun t(language: String?, key: String): String {
        // Every tag that resolve can return has a table in `tables` today, so the lookup finds
        // one; the `!!` on the Italian table throws a NullPointerException if the Italian entry is
        // ever removed from the map.
        val table = tables[resolve(language)] ?: tables[Italian]!!
        // The fallback works per key, not per table. For t("fr-CA", "login_title"), resolve gives
        // "fr-FR" and the French table answers "Accéder à la formation". For t("en-US",
        // "unknown_key"), neither the English nor the Italian table has it, so the literal
        // "unknown_key" is returned and shows up on screen.
        return table[key] ?: tables[Italian]!![key] ?: key
    }

    /**
     * Serves both as the default tag and as the key of the fallback table, so it must match the
     * key used for the Italian map in `tables`. It is declared after t, which is harmless: a const
     * is inlined, and the object's fields are all set before any call to t runs.
     */
    private const val Italian = "it-IT"

    /** Tutto ciò che è it/en/fr atterra sulla variante supportata; il resto ripiega sull'italiano. */
    private fun resolve(language: String?): String = when {
        // A missing preference, such as the null that a language flow may hold before the store
        // emits, gets the Italian labels.
        language == null -> Italian
        // The match is a case-sensitive check on the start of the string. "en", "en-US" and
        // "en_AU" all map to "en-GB", but "EN-us" does not match and falls through to Italian.
        language.startsWith("en") -> "en-GB"
        // Any French regional tag, such as "fr-CA" or "fr-BE", is served by the single "fr-FR"
        // table.
        language.startsWith("fr") -> "fr-FR"
        // Italian variants such as "it-CH" map here. Unsupported tags such as "de-DE" or "ro-RO"
        // reach the else branch and get the same Italian result.
        language.startsWith("it") -> Italian
        else -> Italian
    }

    /**
     * The outer key is a tag returned by resolve, and each inner map goes from label key to
     * display text. The values are plain text with no placeholders, so numbers inside them are
     * literal. The 240 in "required_time" is an example: changing that minimum means editing the
     * string in all three tables, since no code fills it in.
     */
    private val tables: Map<String, Map<String, String>> = mapOf(
        Italian to mapOf(
            "demo_banner" to "Modulo dimostrativo. Non è un corso certificato e non rilascia attestati.",
            // Accesso
            "login_title" to "Accedi alla formazione",
            "login_code" to "Codice",
            "login_password" to "Password",
            "login_action" to "Entra",
            "login_hint" to "Accesso del formatore, uso interno. Codice DEMO, password demo. Poi inserisci i dati del discente.",
            "login_error" to "Codice o password non corretti.",
            "login_disabled" to "L'accesso dimostrativo è disattivato in questa build.",
            // Home
            "welcome" to "Ciao",
            "continue_training" to "Continua la formazione",
            "my_courses" to "I miei corsi",
            "assigned" to "Assegnati",
            "in_progress" to "In corso",
            "completed_demo" to "Anteprima conclusa",
            "recorded_time" to "Tempo registrato",
            "required_time" to "su 240 minuti minimi",
            // Lingua e censimento
            "choose_language" to "Scegli la lingua",
            "language_gate_title" to "In che lingua vuoi seguire la lezione?",
            "language_gate_subtitle" to "Il docente proietta in aula. Tu ascolti sul tablet nella tua lingua.",
            "census_title" to "Censimento lavoratore e azienda",
            "census_subtitle" to "Compila i dati prima di consegnare il tablet al discente.",
            "census_first_name" to "Nome",
            "census_last_name" to "Cognome",
            "census_company" to "Azienda",
            "census_classroom" to "Aula",
            "census_handover" to "Consegna il tablet",
            // Menù e player
            "menu_title" to "Il tuo percorso",
            "menu_start" to "Inizia",
            "menu_open_modules" to "Apri moduli",
            "available" to "Disponibile",
            "in_preparation" to "In preparazione",
            "not_available" to "Non disponibile",
            "start_preview" to "Avvia anteprima",
            "certified_blocked" to "Il corso certificabile non può partire: contenuto in bozza e audio non validato.",
            "play" to "Ascolta",
            "pause" to "Pausa",
            "previous" to "Precedente",
            "next" to "Successiva",
            "quiz" to "Quiz dimostrativo",
            "final_exam" to "Verifica finale",
            "results" to "Risultati",
            "profile" to "Profilo",
            "settings" to "Impostazioni",
            "downloads" to "Download",
            "logout" to "Esci",
            "home" to "Menu",
            "courses" to "Corsi",
            // Stati comuni
            "loading" to "Caricamento",
            "retry" to "Riprova",
            "empty" to "Nessun dato da mostrare.",
            "subtitles" to "Sottotitoli",
            "no_certificate" to "Nessun attestato viene rilasciato da questa applicazione.",
            "pending_validation" to "In attesa di validazione del server.",
            "back" to "Indietro",
            "tap_controls" to "Tocca per i comandi",
        ),
        "en-GB" to mapOf(
            "demo_banner" to "Demonstration module. This is not a certified course and it does not issue a certificate.",
            "login_title" to "Sign in to training",
            "login_code" to "Code",
            "login_password" to "Password",
            "login_action" to "Enter",
            "login_hint" to "Demonstration access: code DEMO, password demo.",
            "login_error" to "The code or password is not correct.",
            "login_disabled" to "Demonstration sign-in is disabled in this build.",
            "welcome" to "Hello",
            "continue_training" to "Continue training",
            "my_courses" to "My courses",
            "assigned" to "Assigned",
            "in_progress" to "In progress",
            "completed_demo" to "Preview finished",
            "recorded_time" to "Recorded time",
            "required_time" to "of the 240-minute minimum",
            "choose_language" to "Choose the language",
            "language_gate_title" to "Which language do you want for the lesson?",
            "language_gate_subtitle" to "The trainer projects in the classroom. You listen on the tablet in your language.",
            "census_title" to "Worker and company registration",
            "census_subtitle" to "Enter the learner details before handing over the tablet.",
            "census_first_name" to "First name",
            "census_last_name" to "Last name",
            "census_company" to "Company",
            "census_classroom" to "Classroom",
            "census_handover" to "Hand over the tablet",
            "menu_title" to "Your path",
            "menu_start" to "Start",
            "menu_open_modules" to "Open modules",
            "available" to "Available",
            "in_preparation" to "In preparation",
            "not_available" to "Not available",
            "start_preview" to "Start preview",
            "certified_blocked" to "The certifiable course cannot start: the content is a draft and the audio is not validated.",
            "play" to "Listen",
            "pause" to "Pause",
            "previous" to "Previous",
            "next" to "Next",
            "quiz" to "Demonstration quiz",
            "final_exam" to "Final test",
            "results" to "Results",
            "profile" to "Profile",
            "settings" to "Settings",
            "downloads" to "Downloads",
            "logout" to "Sign out",
            "home" to "Menu",
            "courses" to "Courses",
            "loading" to "Loading",
            "retry" to "Try again",
            "empty" to "Nothing to show.",
            "subtitles" to "Subtitles",
            "no_certificate" to "This application does not issue a certificate.",
            "pending_validation" to "Waiting for server validation.",
            "back" to "Back",
            "tap_controls" to "Tap for controls",
        ),
        "fr-FR" to mapOf(
            "demo_banner" to "Module de démonstration. Ce n'est pas un cours certifié et il ne délivre pas d'attestation.",
            "login_title" to "Accéder à la formation",
            "login_code" to "Code",
            "login_password" to "Mot de passe",
            "login_action" to "Entrer",
            "login_hint" to "Accès de démonstration : code DEMO, mot de passe demo.",
            "login_error" to "Code ou mot de passe incorrect.",
            "login_disabled" to "L'accès de démonstration est désactivé dans cette version.",
            "welcome" to "Bonjour",
            "continue_training" to "Continuer la formation",
            "my_courses" to "Mes cours",
            "assigned" to "Assignés",
            "in_progress" to "En cours",
            "completed_demo" to "Aperçu terminé",
            "recorded_time" to "Temps enregistré",
            "required_time" to "sur 240 minutes minimum",
            "choose_language" to "Choisir la langue",
            "language_gate_title" to "Dans quelle langue suivre la leçon ?",
            "language_gate_subtitle" to "Le formateur projette en salle. Vous écoutez sur la tablette dans votre langue.",
            "census_title" to "Enregistrement travailleur et entreprise",
            "census_subtitle" to "Saisissez les données avant de remettre la tablette au stagiaire.",
            "census_first_name" to "Prénom",
            "census_last_name" to "Nom",
            "census_company" to "Entreprise",
            "census_classroom" to "Salle",
            "census_handover" to "Remettre la tablette",
            "menu_title" to "Votre parcours",
            "menu_start" to "Commencer",
            "menu_open_modules" to "Ouvrir les modules",
            "available" to "Disponible",
            "in_preparation" to "En préparation",
            "not_available" to "Non disponible",
            "start_preview" to "Lancer l'aperçu",
            "certified_blocked" to "Le cours certifiable ne peut pas démarrer : contenu en brouillon et audio non validé.",
            "play" to "Écouter",
            "pause" to "Pause",
            "previous" to "Précédente",
            "next" to "Suivante",
            "quiz" to "Quiz de démonstration",
            "final_exam" to "Vérification finale",
            "results" to "Résultats",
            "profile" to "Profil",
            "settings" to "Réglages",
            "downloads" to "Téléchargements",
            "logout" to "Sortir",
            "home" to "Menu",
            "courses" to "Cours",
            "loading" to "Chargement",
            "retry" to "Réessayer",
            "empty" to "Aucune donnée à afficher.",
            "subtitles" to "Sous-titres",
            "no_certificate" to "Cette application ne délivre pas d'attestation.",
            "pending_validation" to "En attente de validation du serveur.",
            "back" to "Retour",
            "tap_controls" to "Touchez pour les commandes",
        ),
    )
}
