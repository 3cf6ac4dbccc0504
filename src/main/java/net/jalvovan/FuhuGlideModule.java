/*
 * Empty Glide application module with no overrides, so Glide's default options apply.
 */
package net.jalvovan;

import com.bumptech.glide.module.AppGlideModule;

public class FuhuGlideModule extends AppGlideModule {
}
