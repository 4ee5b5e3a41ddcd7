/*
 * Subclasses AppGlideModule with no overrides, so Glide keeps its defaults.
 */
package com.Zaltalin.TgApp.application

import com.bumptech.glide.module.AppGlideModule

class GlideModule : AppGlideModule()
