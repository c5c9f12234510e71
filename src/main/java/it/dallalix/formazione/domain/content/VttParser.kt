/*
 * Turns WebVTT subtitle text into cues with start and end times in milliseconds and the cue text.
 * parse skips lines until one holds an arrow, reads both times through parseTime, then joins the
 * following non-blank lines with spaces into one text until a blank line ends the cue.
 */
package it.dallalix.formazione.domain.content

import it.dallalix.formazione.domain.model.VttCue

object VttParser {
    private val time = Regex("""(?:(\d{2}):)?(\d{2}):(\d{2})\.(\d{3})""")

    fun parse(text: String): List<VttCue> {
        // Normalizing CRLF and lone CR to LF first makes every line ending split the same way.
        val lines = text.replace("\r\n", "\n").replace('\r', '\n').lines()
        val result = mutableListOf<VttCue>()
        var index = 0
        while (index < lines.size) {
            val line = lines[index].trim()
            if (!line.contains("-->")) {
                index += 1
                continue
            }
            val parts = line.split("-->")
            if (parts.size < 2) error("Riga sottotitoli non valida: $line")
            val start = parseTime(parts[0].trim())
            // Keeping only the text before the first space drops any cue settings written after
            // the end time.
            val end = parseTime(parts[1].trim().split(" ").first())
            val cueLines = mutableListOf<String>()
            index += 1
            while (index < lines.size && lines[index].isNotBlank()) {
                cueLines += lines[index].trim()
                index += 1
            }
            result += VttCue(start, end, cueLines.joinToString(" "))
            index += 1
        }
        return result
    }

    private fun parseTime(value: String): Long {
        val match = time.find(value) ?: error("Tempo VTT non valido: $value")
        val (h, m, s, ms) = match.destructured
        // For example, 01:02:03.004 gives 3723004 milliseconds; the hours may be left out.
        return (((h.ifEmpty { "0" }.toLong() * 60 + m.toLong()) * 60 + s.toLong()) * 1000) + ms.toLong()
    }
}
