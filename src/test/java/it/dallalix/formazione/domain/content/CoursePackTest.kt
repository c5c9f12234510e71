/*
 * Reads the course pack bundled in the assets through the same `LayeredContentSource` and
 * `CoursePackLoader` the screens use. One test checks that every delivered language resolves to
 * device speech and can be previewed. It also checks that each such language has slides with a
 * checkpoint, a practice quiz and a final quiz. The other test copies the files listed in the
 * pack's checksum list into a temporary folder. It verifies them, then changes one file and
 * expects exactly one hash problem.
 */
package it.dallalix.formazione.domain.content

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import it.dallalix.formazione.data.content.LayeredContentSource
import it.dallalix.formazione.domain.language.LanguagePolicy
import it.dallalix.formazione.domain.model.LanguageAvailability
import it.dallalix.formazione.domain.model.PlaybackPlan
import it.dallalix.formazione.domain.pipeline.PackageReadiness
import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Il pacchetto negli asset, letto come lo leggono le schermate. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CoursePackTest {
    private val source = LayeredContentSource(ApplicationProvider.getApplicationContext())
    private val loader = CoursePackLoader(source)
    /**
     * `single` also asserts that the pack holds exactly one course.
     */
    private val courseId get() = loader.loadCourseIds().single()

    @Test
    fun packLoadsInEveryDeliveredLanguage() {
        val manifest = loader.loadManifest(courseId)
        val catalog = loader.loadCatalog()
        // The catalog uses every availability value except `AVAILABLE`.
        assertEquals(LanguageAvailability.entries.toSet() - LanguageAvailability.AVAILABLE, catalog.map { it.availability }.toSet())
        val production = loader.loadProduction(courseId)!!
        assertEquals(setOf("it-IT", "en"), manifest.delivery.keys)
        for (code in manifest.delivery.keys) {
            // Each delivered code must have a catalog entry, or `first` throws.
            val resolved = LanguagePolicy.resolve(catalog.first { it.code == code }, manifest.delivery[code])
            assertEquals(PlaybackPlan.DEVICE_TTS, resolved.plan)
            assertTrue(PackageReadiness.canPreview(production.locales.getValue(code)))
            // Collects the slides of every lesson in every module for this language. There must be
            // at least two slides and at least one checkpoint.
            val slides = manifest.modules.flatMap { it.lessonIds }.flatMap { loader.loadLesson(courseId, it, code).slides }
            assertTrue(slides.size >= 2 && slides.any { it.checkpoint != null })
            assertTrue(loader.loadQuiz(courseId, "quiz-didattico-m1.json", code).questions.isNotEmpty())
            assertEquals("FINAL", loader.loadQuiz(courseId, "verifica-finale.json", code).kind)
        }
    }

    @Test
    fun checksumsVerifyPackAndFlagAChangedFile() {
        val dir = Files.createTempDirectory("pack").toFile()
        val base = "courses/$courseId/"
        // Keeps the path after the two-space separator from each non-blank line.
        val listed = source.readText(base + "checksums.sha256").lines().filter { it.isNotBlank() }.map { it.substringAfter("  ") }
        (listed + "checksums.sha256").forEach { path ->
            File(dir, path).apply { parentFile!!.mkdirs() }.writeBytes(source.open(base + path).use { it.readBytes() })
        }
        assertTrue(ChecksumFile.verify(dir).valid)
        // Appending a single space changes the first listed file. That file, and only that one,
        // must be reported.
        File(dir, listed.first()).appendText(" ")
        val report = ChecksumFile.verify(dir)
        assertFalse(report.valid)
        assertEquals(listOf("Hash diverso: ${listed.first()}"), report.problems)
    }
}
