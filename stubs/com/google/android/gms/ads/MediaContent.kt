// Stand-in for the ads SDK's MediaContent: the main image of a native ad.
package com.google.android.gms.ads

import android.graphics.drawable.Drawable

class MediaContent(val mainImage: Drawable?)
