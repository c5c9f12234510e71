/*
 * Builds the app's Material 3 theme from fixed brand colors, type styles and rounded shapes. The
 * composable picks one of two color schemes by a flag and wraps its content in a density whose
 * font scale is the system setting times a clamped user factor, so sp text sizes grow while dp
 * sizes keep the device density.
 */
package it.dallalix.formazione.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Public, so code outside this file can reuse the same brand tones the schemes use.
 */
val BrandBlue = Color(0xFF0B3D91)
val BrandBlueDark = Color(0xFF072A66)
val BrandYellow = Color(0xFFF5C518)
val SurfaceSoft = Color(0xFFF4F7FB)

/**
 * Roles not set here, such as tertiary, take lightColorScheme's defaults.
 */
private val LightColors: ColorScheme = lightColorScheme(
    primary = BrandBlue,
    onPrimary = Color.White,
    primaryContainer = Color(0xFFD9E6FF),
    onPrimaryContainer = BrandBlueDark,
    secondary = Color(0xFF0E6BA8),
    onSecondary = Color.White,
    background = SurfaceSoft,
    onBackground = Color(0xFF142033),
    surface = Color.White,
    onSurface = Color(0xFF142033),
    surfaceVariant = Color(0xFFE6EDF7),
    error = Color(0xFF9B2335),
    onError = Color.White
)

/**
 * Picked when highContrast is true; roles left out, such as onSecondary, get darkColorScheme's
 * defaults.
 */
private val ContrastColors: ColorScheme = darkColorScheme(
    primary = BrandYellow,
    onPrimary = Color(0xFF1A1400),
    primaryContainer = BrandBlue,
    onPrimaryContainer = Color.White,
    secondary = Color.White,
    background = Color(0xFF00152E),
    onBackground = Color.White,
    surface = Color(0xFF06284A),
    onSurface = Color.White,
    surfaceVariant = Color(0xFF0E3A68),
    error = Color(0xFFFFB4AB),
    onError = Color(0xFF690005)
)

/**
 * Unlisted styles keep Material's defaults; the sp sizes are multiplied by the provided font
 * scale, so bodyLarge at the 1.6 cap with system scale 1.0 renders at 27.2sp.
 */
private val AppTypography = Typography(
    headlineMedium = TextStyle(fontWeight = FontWeight.Bold, fontSize = 28.sp, fontFamily = FontFamily.SansSerif),
    titleLarge = TextStyle(fontWeight = FontWeight.SemiBold, fontSize = 22.sp, fontFamily = FontFamily.SansSerif),
    titleMedium = TextStyle(fontWeight = FontWeight.SemiBold, fontSize = 18.sp, fontFamily = FontFamily.SansSerif),
    bodyLarge = TextStyle(fontWeight = FontWeight.Normal, fontSize = 17.sp, fontFamily = FontFamily.SansSerif),
    bodyMedium = TextStyle(fontWeight = FontWeight.Normal, fontSize = 15.sp, fontFamily = FontFamily.SansSerif),
    labelLarge = TextStyle(fontWeight = FontWeight.SemiBold, fontSize = 16.sp, fontFamily = FontFamily.SansSerif)
)

private val AppShapes = Shapes(
    small = RoundedCornerShape(12.dp),
    medium = RoundedCornerShape(18.dp),
    large = RoundedCornerShape(24.dp)
)

@Composable
fun DallaLixTheme(
    highContrast: Boolean,
    fontScale: Float,
    content: @Composable () -> Unit
) {
    // Read first so the system fontScale is kept: system 1.1 with user 2.0 gives 1.1 × 1.6 = 1.76,
    // and user 0.5 gives 1.1 × 0.9 = 0.99.
    val density = LocalDensity.current
    // Scales the system font size by the user's factor, clamped to a readable range
    CompositionLocalProvider(
        LocalDensity provides Density(
            density = density.density,
            fontScale = density.fontScale * fontScale.coerceIn(0.9f, 1.6f)
        )
    ) {
        // Inside the provider, so themed content composes under the scaled density.
        MaterialTheme(
            colorScheme = if (highContrast) ContrastColors else LightColors,
            shapes = AppShapes,
            typography = AppTypography,
            content = content
        )
    }
}
