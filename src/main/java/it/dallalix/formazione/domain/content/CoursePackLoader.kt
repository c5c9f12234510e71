/*
 * Reads a course pack's JSON and WebVTT files through a ContentSource and turns them into domain
 * models for the catalog, production sheet, manifest, lessons and quizzes. Paths are built from
 * fixed roots ("courses/index.json", "translations/languages.json") or from the course folder via
 * coursePath. Most loaders check that the identifier inside the file matches the requested one and
 * stop with an exception on any mismatch. loadLesson does the most work: it reads the manifest,
 * then the lesson, then each slide with its subtitles and audio. The shared Json instance is the
 * only state, so calls can be made in any order.
 */
package it.dallalix.formazione.domain.content

import it.dallalix.formazione.domain.model.CatalogLanguage
import it.dallalix.formazione.domain.model.Checkpoint
import it.dallalix.formazione.domain.model.CourseManifest
import it.dallalix.formazione.domain.model.CourseModule
import it.dallalix.formazione.domain.model.EditorialStatus
import it.dallalix.formazione.domain.model.LanguageAvailability
import it.dallalix.formazione.domain.model.LanguageDelivery
import it.dallalix.formazione.domain.model.LessonScript
import it.dallalix.formazione.domain.model.QuizDefinition
import it.dallalix.formazione.domain.model.QuizOption
import it.dallalix.formazione.domain.model.QuizQuestion
import it.dallalix.formazione.domain.model.SlideContent
import it.dallalix.formazione.domain.pipeline.CourseProduction
import it.dallalix.formazione.domain.pipeline.LocaleProduction
import it.dallalix.formazione.domain.pipeline.ProductionModule
import kotlinx.serialization.json.Json

/**
 * Legge le tracce testuali del pacchetto e verifica che sottotitoli e audio
 * dichiarati siano presenti e coerenti con il copione.
 */
class CoursePackLoader(private val source: ContentSource) {

    /**
     * Unknown keys in pack files are skipped instead of making decoding fail, so extra fields in
     * the JSON do not break loading.
     */
    private val json = Json { ignoreUnknownKeys = true }

    fun loadCourseIds(): List<String> {
        val file = json.decodeFromString(
            CourseIndexFile.serializer(),
            source.readText("courses/index.json")
        )
        // An index with no course ids is treated as an error (IllegalArgumentException) rather
        // than as an empty catalog.
        require(file.courseIds.isNotEmpty()) { "Il catalogo corsi è vuoto." }
        return file.courseIds
    }

    /** Restituisce null se il pacchetto non contiene la scheda di produzione. */
    fun loadProduction(courseId: String): CourseProduction? {
        val path = coursePath(courseId, "production.json")
        // A missing production.json is a normal case and yields null, but a file that exists and
        // belongs to another course still throws below.
        if (!source.exists(path)) return null
        val file = json.decodeFromString(ProductionFile.serializer(), source.readText(path))
        require(file.courseId == courseId) { "La scheda di produzione non appartiene a $courseId." }
        // mapValues keeps the locale codes as keys and converts only each locale's status record.
        return CourseProduction(
            courseId = file.courseId,
            classification = file.classification,
            disclaimerIt = file.disclaimerIt,
            publicationAllowed = file.publicationAllowed,
            targetMinutes = file.targetMinutes,
            sourceLocale = file.sourceLocale,
            modules = file.modules.map { ProductionModule(it.moduleId, it.targetMinutes, it.scriptComplete) },
            locales = file.locales.mapValues { (_, l) ->
                LocaleProduction(
                    l.translationStatus, l.ttsStatus, l.subtitleStatus,
                    l.humanReviewStatus, l.published, l.voiceLabel
                )
            }
        )
    }

    /** Catalogo lingue del pacchetto. Ogni lingua porta il proprio stato di disponibilità. */
    fun loadCatalog(): List<CatalogLanguage> {
        val file = json.decodeFromString(
            CatalogFile.serializer(),
            source.readText("translations/languages.json")
        )
        // Each language's availability string goes through LanguageAvailability.parse, so the
        // catalog order and entries match the file one to one.
        return file.languages.map {
            CatalogLanguage(it.code, it.nameIt, LanguageAvailability.parse(it.availability), it.note)
        }
    }

    fun loadManifest(courseId: String): CourseManifest {
        val file = json.decodeFromString(
            ManifestFile.serializer(),
            source.readText(coursePath(courseId, "manifest.json"))
        )
        // A manifest stored under one course folder but declaring another courseId is rejected, so
        // a misplaced file is caught instead of being shown under the wrong course.
        require(file.courseId == courseId) { "Il manifest non appartiene a $courseId." }
        return CourseManifest(
            courseId = file.courseId,
            version = file.version,
            editorialStatus = EditorialStatus.parse(file.editorialStatus),
            certifiable = file.certifiable,
            demo = file.demo,
            minimumDurationMinutes = file.minimumDurationMinutes,
            defaultLessonId = file.defaultLessonId,
            title = file.title,
            summary = file.summary,
            modules = file.modules.map {
                CourseModule(
                    moduleId = it.moduleId,
                    officialTopics = it.officialTopics,
                    title = it.title,
                    lessonIds = it.lessonIds,
                    editorialStatus = EditorialStatus.parse(it.editorialStatus),
                )
            },
            delivery = file.delivery.mapValues { (_, value) ->
                LanguageDelivery(
                    text = value.text,
                    audioFile = value.audioFile,
                    audioValidated = value.audioValidated,
                    subtitles = value.subtitles,
                    deviceTts = value.deviceTts,
                    voiceNote = value.voiceNote,
                )
            },
        )
    }

    /**
     * The manifest is read again on every call so that the course-level flags copied into the
     * script (version, status, certifiable, demo, minimum duration) come from the current pack.
     */
    fun loadLesson(courseId: String, lessonId: String, language: String): LessonScript {
        val manifest = loadManifest(courseId)
        val lesson = json.decodeFromString(
            LessonFile.serializer(),
            source.readText(coursePath(courseId, "lessons/$lessonId.json"))
        )
        require(lesson.lessonId == lessonId) { "Lezione inattesa: ${lesson.lessonId}." }

        // Slides keep the order of lesson.slideIds; their own order field is copied but not used
        // to sort them.
        val slides = lesson.slideIds.map { slideId ->
            val slide = json.decodeFromString(
                SlideFile.serializer(),
                source.readText(coursePath(courseId, "slides/$slideId.json"))
            )
            require(slide.slideId == slideId) { "Identificativo slide non coerente: $slideId." }
            // A slide without the requested language fails with error (IllegalStateException),
            // unlike the require checks, which throw IllegalArgumentException.
            val localized = slide.languages[language]
                ?: error("La slide $slideId non ha la lingua $language.")

            // The subtitle path in the slide is relative to the course folder, e.g. "subs/s1.vtt"
            // becomes "courses/<courseId>/subs/s1.vtt".
            val cuePath = coursePath(courseId, localized.subtitles)
            require(source.exists(cuePath)) { "Sottotitoli mancanti: $cuePath" }
            val cues = VttParser.parse(source.readText(cuePath))
            // Cues and script sentences must pair one to one: for 3 sentences there must be
            // exactly 3 cues, and if the second cue's text differs the message says "Il
            // sottotitolo 2".
            require(cues.size == localized.sentences.size) {
                "I sottotitoli di $slideId in $language non coincidono con le frasi " +
                    "(${cues.size} contro ${localized.sentences.size})."
            }
            localized.sentences.forEachIndexed { index, sentence ->
                require(cues[index].text == sentence) {
                    "Il sottotitolo ${index + 1} di $slideId non coincide con la frase del copione."
                }
            }

            // A checkpoint needs exactly one correct option; zero or two correct options throw,
            // and a slide with no checkpoint gets null.
            val checkpoint = localized.checkpoint?.let { questionFile ->
                require(questionFile.options.count { it.correct } == 1) {
                    "La domanda in slide $slideId deve avere una sola risposta corretta."
                }
                Checkpoint(
                    questionId = questionFile.questionId,
                    prompt = questionFile.prompt,
                    options = questionFile.options.map { QuizOption(it.optionId, it.text, it.correct) }
                )
            }

            // Audio is only checked for existence, not read or parsed; a slide with no audio skips
            // the check.
            localized.audio?.let { audio ->
                val audioPath = coursePath(courseId, audio)
                require(source.exists(audioPath)) { "Audio mancante: $audioPath" }
            }

            SlideContent(
                slideId = slide.slideId,
                order = slide.order,
                visual = slide.visual,
                title = localized.title,
                bullets = localized.bullets,
                sentences = localized.sentences,
                audioRelativePath = localized.audio,
                subtitlesRelativePath = localized.subtitles,
                audioValidated = localized.audioValidated,
                voiceLabel = localized.voiceLabel,
                timing = localized.timing,
                cues = cues,
                segmentId = slide.segmentId ?: slide.slideId,
                checkpoint = checkpoint,
            )
        }

        // If the requested language has no title, the first title in the map is used; an empty
        // title map makes first() throw NoSuchElementException.
        val title = lesson.title[language] ?: lesson.title.values.first()
        return LessonScript(
            courseId = manifest.courseId,
            courseVersion = manifest.version,
            editorialStatus = manifest.editorialStatus,
            certifiable = manifest.certifiable,
            demo = manifest.demo,
            minimumDurationMinutes = manifest.minimumDurationMinutes,
            lessonId = lesson.lessonId,
            moduleId = lesson.moduleId,
            language = language,
            lessonTitle = title,
            slides = slides,
            audioValidated = slides.all { it.audioValidated }
        )
    }

    fun loadQuiz(courseId: String, fileName: String, language: String): QuizDefinition {
        val file = json.decodeFromString(
            QuizFile.serializer(),
            source.readText(coursePath(courseId, "quizzes/$fileName"))
        )
        // Each question must be available in the requested language and have exactly one correct
        // option, otherwise the whole quiz fails to load.
        val questions = file.questions.map { questionFile ->
            val localized = questionFile.languages[language]
                ?: error("La domanda ${questionFile.questionId} non ha la lingua $language.")
            require(localized.options.count { it.correct } == 1) {
                "La domanda ${questionFile.questionId} deve avere una sola risposta corretta."
            }
            QuizQuestion(
                questionId = questionFile.questionId,
                prompt = localized.prompt,
                feedback = localized.feedback,
                options = localized.options.map { QuizOption(it.optionId, it.text, it.correct) }
            )
        }
        // The pass and minimum thresholds are copied from the file as they are, without range
        // checks here.
        return QuizDefinition(
            quizId = file.quizId,
            courseId = file.courseId,
            lessonId = file.lessonId,
            kind = file.kind,
            editorialStatus = EditorialStatus.parse(file.editorialStatus),
            passRatio = file.passRatio,
            minimumQuestions = file.minimumQuestions,
            minimumOptions = file.minimumOptions,
            minimumAttendanceRatio = file.minimumAttendanceRatio,
            questions = questions
        )
    }

    /**
     * Builds a path under the course folder, e.g. coursePath("c1", "lessons/l1.json") gives
     * "courses/c1/lessons/l1.json"; the parts are joined without normalising slashes.
     */
    private fun coursePath(courseId: String, relative: String): String =
        "courses/$courseId/$relative"
}
