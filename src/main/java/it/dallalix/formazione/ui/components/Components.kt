/*
 * Provides shared Compose building blocks: a centered loading spinner, a centered message with an
 * optional action button, a themed banner, and a vector avatar that animates while speaking.
 * LoadingState and MessageState both fill the space they are given and center a column in it.
 * SpeakingAvatar keeps one infinite animation value and draws every shape as a fraction of the
 * canvas size, so it scales to whatever size the caller's modifier sets. The speaking flag decides
 * whether that value drives the mouth height and an outer ring.
 */
package it.dallalix.formazione.ui.components

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import it.dallalix.formazione.ui.theme.BrandYellow

@Composable
fun LoadingState(
    label: String,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is extended with fillMaxSize, so the spinner and label stay centered
    // in all the space the parent allows, with a 12dp gap between them.
    Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            CircularProgressIndicator()
            Spacer(Modifier.height(12.dp))
            Text(label)
        }
    }
}

@Composable
fun MessageState(
    message: String,
    actionLabel: String? = null,
    modifier: Modifier = Modifier,
    onAction: (() -> Unit)? = null,
) {
    // Padding comes after fillMaxSize, so the 24dp inset sits inside the full area and long
    // centered text wraps before touching the edges.
    Box(
        modifier.fillMaxSize().padding(24.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(message, style = MaterialTheme.typography.bodyLarge, textAlign = TextAlign.Center)
            // The button appears only when both a label and a callback are given; passing just one
            // of them hides it without any error.
            if (actionLabel != null && onAction != null) {
                Button(onClick = onAction) { Text(actionLabel) }
            }
        }
    }
}

@Composable
fun DemoBanner(text: String, modifier: Modifier = Modifier) {
    // Background and text colors come from the theme's primary container pair, so contrast follows
    // the active color scheme. The caller's modifier sizes the surface, and the text adds its own
    // inner padding.
    Surface(
        modifier = modifier,
        color = MaterialTheme.colorScheme.primaryContainer,
        shape = MaterialTheme.shapes.medium
    ) {
        Text(
            text,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onPrimaryContainer
        )
    }
}

@Composable
fun SpeakingAvatar(speaking: Boolean, modifier: Modifier = Modifier) {
    // Avatar vettoriale originale. Il movimento comunica attività vocale,
    // ma non pretende sincronizzazione labiale.
    val transition = rememberInfiniteTransition(label = "avatar")
    // Pulse moves from 0.35 to 1 over 700 ms and then back again. The transition runs all the
    // time, but the drawing below reads pulse only when speaking is true.
    val pulse by transition.animateFloat(
        initialValue = 0.35f, targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(700), repeatMode = RepeatMode.Reverse),
        label = "pulse"
    )
    Canvas(
        modifier.semantics {
            contentDescription = "Avatar originale. L'anello indica che la voce è attiva e non simula il movimento delle labbra."
        }
    ) {
        // Positions are fractions of the canvas. The head radius depends only on width, so a
        // canvas that is not square stretches the vertical layout. On a 200x200 canvas the head
        // center is (100, 68) and its radius is 56.
        val w = size.width
        val h = size.height
        val skin = Color(0xFFE0B08A)
        val hair = Color(0xFF2A211C)
        val shirt = Color(0xFF0E4C7A)
        val centerX = w * 0.5f
        val headCenter = Offset(centerX, h * 0.34f)
        val headRadius = w * 0.28f

        // Shapes are painted in order and later ones cover earlier ones: body, then neck, then the
        // hair disc behind the head, then the face details on top.
        drawRoundRect(
            color = shirt,
            topLeft = Offset(w * 0.12f, h * 0.58f),
            size = Size(w * 0.76f, h * 0.42f),
            cornerRadius = CornerRadius(w * 0.18f, w * 0.18f)
        )
        drawRect(Color(0xFF083556), Offset(w * 0.38f, h * 0.58f), Size(w * 0.24f, h * 0.16f))
        drawRoundRect(skin, Offset(centerX - w * 0.08f, h * 0.50f), Size(w * 0.16f, h * 0.12f), cornerRadius = CornerRadius(20f, 20f))
        // The hair disc is 5% larger and raised by 8% of the radius, so it shows as a rim around
        // the top of the head.
        drawCircle(hair, headRadius * 1.05f, Offset(headCenter.x, headCenter.y - headRadius * 0.08f))
        drawCircle(skin, headRadius, headCenter)
        drawCircle(skin, headRadius * 0.22f, Offset(headCenter.x - headRadius * 1.02f, headCenter.y + headRadius * 0.05f))
        drawCircle(skin, headRadius * 0.22f, Offset(headCenter.x + headRadius * 1.02f, headCenter.y + headRadius * 0.05f))

        // The arc starts at 200 degrees and sweeps 140 degrees with useCenter set, which fills a
        // wedge across the top of the head.
        drawArc(hair, 200f, 140f, true, Offset(headCenter.x - headRadius, headCenter.y - headRadius * 1.15f), Size(headRadius * 2f, headRadius * 1.35f))
        // The eye whites span -0.48r to -0.20r and 0.20r to 0.48r, and the pupils sit at ±0.34r,
        // the middle of each white.
        drawOval(Color.White, Offset(headCenter.x - headRadius * 0.48f, headCenter.y - headRadius * 0.12f), Size(headRadius * 0.28f, headRadius * 0.18f))
        drawOval(Color.White, Offset(headCenter.x + headRadius * 0.20f, headCenter.y - headRadius * 0.12f), Size(headRadius * 0.28f, headRadius * 0.18f))
        drawCircle(Color(0xFF1C2430), headRadius * 0.07f, Offset(headCenter.x - headRadius * 0.34f, headCenter.y - headRadius * 0.02f))
        drawCircle(Color(0xFF1C2430), headRadius * 0.07f, Offset(headCenter.x + headRadius * 0.34f, headCenter.y - headRadius * 0.02f))
        drawLine(Color(0xFFC48A6A), Offset(headCenter.x, headCenter.y + headRadius * 0.05f), Offset(headCenter.x, headCenter.y + headRadius * 0.28f), headRadius * 0.06f)
        // With r = 56, speaking gives a mouth height of 0.156r (about 8.7 px) at pulse 0.35 and
        // 0.26r (about 14.6 px) at pulse 1. When silent it is 0.05r (2.8 px). The top edge stays
        // fixed, so the mouth grows downward.
        val mouthHeight = if (speaking) headRadius * (0.10f + 0.16f * pulse) else headRadius * 0.05f
        drawOval(Color(0xFF7A3040), Offset(headCenter.x - headRadius * 0.16f, headCenter.y + headRadius * 0.38f), Size(headRadius * 0.32f, mouthHeight))

        // The ring radius moves between 1.292r and 1.37r as the pulse changes. Its stroke width is
        // 3.5% of the canvas's smaller side.
        if (speaking) drawCircle(
            color = BrandYellow.copy(alpha = 0.85f),
            radius = headRadius * (1.25f + pulse * 0.12f),
            center = headCenter,
            style = Stroke(width = size.minDimension * 0.035f)
        )
    }
}
