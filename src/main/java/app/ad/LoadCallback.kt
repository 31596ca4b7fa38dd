package app.ad

import callback.ResultCallback

// 广告加载回调
interface LoadCallback: ResultCallback<CachedAd>
