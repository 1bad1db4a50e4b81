package com.ralterix.bc.translation.ui

import android.content.Context
import androidx.compose.foundation.layout.n
import androidx.compose.foundation.layout.q_2
import b2.p1_2
import c1.e1_2
import c3.n0_2
import com.ralterix.bc.translation.viewmodel.TranslationViewModel
import i3.h_2
import i3.w_2
import j1.k1_2
import j1.l_2
import j1.o_2
import j1.p3_2
import t0.l0_2
import u0.b_2
import v1.g_2

internal class TextTranslationScreen5Item(
    private val fragment: TextTranslationFragment,
    private val inputText: k1_2<n0_2>,
    private val translatedText: String,
    private val weather: k1_2<Any?>,
    private val context: Context,
    private val uiState: p3_2<TranslationUiState>,
    private val viewModel: TranslationViewModel,
) : (b_2, l_2, Int) -> Unit {
    override fun invoke(
        itemScope: b_2,
        composer: l_2,
        changed: Int,
    ) {
        // When the 0x51 bits of changed equal 16 and composer.v() holds, only composer.A() runs
        // and none of the sections below are called.
        if ((changed and 0x51) == 16 && composer.v()) {
            composer.A()
        } else {
            // o_2.S here and o_2.R at the end sit behind the same o_2.G() check and must stay
            // paired.
            if (o_2.G()) {
                o_2.S(-2140148878, changed, -1, "com.ralterix.bc.translation.ui.TextTranslationFragment.TextTranslationScreen.<anonymous>.<anonymous>.<anonymous> (TextTranslationFragment.kt:193)")
            }
            // Action1 starts the language switch activity with 0; Action2 opens PageNavigator.
            fragment.HomeHeader(
                weather.value,
                TextTranslationScreen5Action1(context),
                TextTranslationScreen5Action2(context),
                composer,
                4096,
            )
            l0_2.a(
                q_2.i(
                    g_2.a_5,
                    h_2.f(17f),
                ),
                composer,
                6,
            )
            fragment.LanguageSelector(
                uiState.value.fromLanguage,
                uiState.value.toLanguage,
                TextTranslationScreen5Action3(context),
                TextTranslationScreen5Action4(context),
                TextTranslationScreen5Action5(context),
                composer,
                262144,
            )
            l0_2.a(
                q_2.i(
                    g_2.a_5,
                    h_2.f(15f),
                ),
                composer,
                6,
            )
            val text = inputText.value.h()
            // While isLoading is true, the input card receives enabled = false.
            val enabled = !uiState.value.isLoading
            // Input handlers are remembered and recreated only when the input state changes
            composer.e(1157296644)
            val inputChanged = composer.R(inputText)
            var onInputChange: Any? = composer.g()
            // A new handler is stored when inputText differs from the remembered key, or when the
            // slot still holds the l_2.a.a() marker.
            if (inputChanged || onInputChange === l_2.a.a()) {
                onInputChange = InputChangeHandler(inputText)
                composer.I(onInputChange)
            }
            composer.O()
            // Each composer.e call is closed by composer.O; keep the pairs balanced and in this
            // order so the two remembered slots stay apart.
            composer.e(1157296644)
            val clearChanged = composer.R(inputText)
            var onClear: Any? = composer.g()
            if (clearChanged || onClear === l_2.a.a()) {
                onClear = ClearInputAction(inputText)
                composer.I(onClear)
            }
            composer.O()
            // The casts rely on the slots holding the handlers stored just above.
            fragment.InputCard(
                text,
                enabled,
                onInputChange as (String) -> Unit,
                onClear as () -> Unit,
                CameraGateAction(fragment),
                composer,
                262144,
            )
            l0_2.a(
                q_2.i(
                    g_2.a_5,
                    h_2.f(14f),
                ),
                composer,
                6,
            )
            // Unlike the remembered input handlers, TranslateClickAction and CameraGateAction are
            // built anew on every run of this body.
            fragment.TranslateButton(
                uiState.value.isLoading,
                TranslateClickAction(context, viewModel, inputText),
                composer,
                512,
            )
            l0_2.a(
                q_2.i(
                    g_2.a_5,
                    h_2.f(14f),
                ),
                composer,
                6,
            )
            // translatedText is fixed when this item is constructed, while inputText and uiState
            // are read on each run.
            fragment.ResultCard(translatedText, composer, 64)
            e1_2.b(
                "常用功能",
                n.m(
                    g_2.a_5,
                    h_2.f(20f),
                    h_2.f(13f),
                    0.0f,
                    h_2.f(10f),
                    4,
                    null,
                ),
                p1_2.d(4280427042L),
                w_2.e(20),
                null,
                b3.p_2.b.e(),
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                200118,
                0,
                131024,
            )
            fragment.CommonFeatureList(composer, 8)
            if (o_2.G()) {
                o_2.R()
            }
        }
    }
}
