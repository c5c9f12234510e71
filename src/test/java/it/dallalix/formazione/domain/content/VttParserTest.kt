/*
 * Checks that `VttParser` turns WebVTT text into cues with times in milliseconds and text whose
 * lines are joined by a space, and that it rejects a malformed timestamp.
 */
package it.dallalix.formazione.domain.content

import it.dallalix.formazione.domain.model.VttCue
import org.junit.Assert.assertEquals
import org.junit.Test

class VttParserTest {
    @Test
    fun cuesAreReadWithTheirTimesAndJoinedLines() {
        // The text uses CRLF line ends. The cue number and the `align` setting are not kept. The
        // second time works out as 1 h 2 min 3.004 s = 3,600,000 + 120,000 + 3,004 = 3,723,004 ms.
        val text = "WEBVTT\r\n\r\n1\r\n00:00:00.000 --> 00:00:01.500 align:start\r\nCasco\r\nobbligatorio\r\n\r\n01:02:03.004 --> 01:02:04.000\r\nFine"
        assertEquals(
            listOf(VttCue(0, 1500, "Casco obbligatorio"), VttCue(3723004, 3724000, "Fine")),
            VttParser.parse(text),
        )
    }

    @Test(expected = IllegalStateException::class)
    fun badTimeIsRejected() {
        // The timestamp `0:1` is not in the accepted form, so parsing throws
        // `IllegalStateException`.
        VttParser.parse("WEBVTT\n\n0:1 --> 00:00:01.000\nx")
    }
}
