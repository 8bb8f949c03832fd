/*
 * Holds optional, mutable styling values for a shape: corner radii, fill colors for normal,
 * pressed and disabled states, stroke width and stroke colors.
 */
package com.Raldetix.ui.component.model

/**
 * Every field defaults to null, so callers set only what they need; equals and hashCode use all
 * twelve fields and change when one is mutated.
 */
data class FunnyShapeModel(var radius: Float?=null, var topLeftRadius: Float?=null, var topRightRadius: Float?=null,
                           var bottomLeftRadius: Float?=null,var bottomRightRadius: Float?=null,var normalColor: Int?=null,var pressColor: Int?=null,
                           var disabledColor: Int?=null,var strokeWith: Int?=null,var strokeNormalColor: Int?=null,var strokePressColor: Int?=null,var strokeDisabledColor: Int?=null)
