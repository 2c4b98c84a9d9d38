package com.lorrelix.baselibrary;

public final class R {
  private R() {
  }

  public static final class anim {
    public static final int rotate_anim = 2130772002;

    private anim() {
    }
  }

  public static final class attr {
    public static final int alphaBarPosition = 2130968627;

    public static final int barHeight = 2130968670;

    public static final int barMargin = 2130968672;

    public static final int bgColor = 2130968688;

    public static final int bigCircle = 2130968689;

    public static final int circleTextSize = 2130968809;

    public static final int colorBarPosition = 2130968850;

    public static final int colorSeeds = 2130968883;

    public static final int cropviewMaxScale = 2130968973;

    public static final int cropviewMinScale = 2130968974;

    public static final int cropviewShape = 2130968975;

    public static final int cropviewViewportOverlayColor = 2130968976;

    public static final int cropviewViewportOverlayPadding = 2130968977;

    public static final int cropviewViewportRatio = 2130968978;

    public static final int enableAudioFocus = 2130969053;

    public static final int indicatorContainerID = 2130969267;

    public static final int indicatorHeight = 2130969270;

    public static final int indicatorPadding = 2130969272;

    public static final int indicatorWidth = 2130969274;

    public static final int intervalTime = 2130969279;

    public static final int isVertical = 2130969298;

    public static final int layoutResId = 2130969360;

    public static final int littleCircle = 2130969462;

    public static final int looping = 2130969466;

    public static final int maxPosition = 2130969514;

    public static final int pageTitleFontColor = 2130969591;

    public static final int pageTitleFontSize = 2130969592;

    public static final int pageTitleTextStyle = 2130969593;

    public static final int pageTitleTextViewID = 2130969594;

    public static final int playerBackgroundColor = 2130969618;

    public static final int pstsDividerColor = 2130969637;

    public static final int pstsDividerPadding = 2130969638;

    public static final int pstsDividerWidth = 2130969639;

    public static final int pstsIndicatorColor = 2130969640;

    public static final int pstsIndicatorHeight = 2130969641;

    public static final int pstsPaddingMiddle = 2130969642;

    public static final int pstsScrollOffset = 2130969643;

    public static final int pstsShouldExpand = 2130969644;

    public static final int pstsTabBackground = 2130969645;

    public static final int pstsTabPaddingLeftRight = 2130969646;

    public static final int pstsTabTextAllCaps = 2130969647;

    public static final int pstsTabTextAlpha = 2130969648;

    public static final int pstsTabTextColor = 2130969649;

    public static final int pstsTabTextFontFamily = 2130969650;

    public static final int pstsTabTextSize = 2130969651;

    public static final int pstsTabTextStyle = 2130969652;

    public static final int pstsUnderlineColor = 2130969653;

    public static final int pstsUnderlineHeight = 2130969654;

    public static final int rtl_reverseLayout = 2130969685;

    public static final int rtl_scrollEnabled = 2130969686;

    public static final int rtl_tabBackground = 2130969687;

    public static final int rtl_tabIndicatorColor = 2130969688;

    public static final int rtl_tabIndicatorHeight = 2130969689;

    public static final int rtl_tabMaxWidth = 2130969690;

    public static final int rtl_tabMinWidth = 2130969691;

    public static final int rtl_tabOnScreenLimit = 2130969692;

    public static final int rtl_tabPadding = 2130969693;

    public static final int rtl_tabPaddingBottom = 2130969694;

    public static final int rtl_tabPaddingEnd = 2130969695;

    public static final int rtl_tabPaddingStart = 2130969696;

    public static final int rtl_tabPaddingTop = 2130969697;

    public static final int rtl_tabSelectedTextColor = 2130969698;

    public static final int rtl_tabTextAppearance = 2130969699;

    public static final int screenScaleType = 2130969703;

    public static final int selectedDrawable = 2130969718;

    public static final int showAlphaBar = 2130969737;

    public static final int showPageTitle = 2130969746;

    public static final int thumbHeight = 2130969924;

    public static final int unselectIndicatorRate = 2130969988;

    public static final int unselectedDrawable = 2130969989;

    private attr() {
    }
  }

  public static final class color {
    public static final int color_3cb9fa = 2131099732;

    public static final int color_b0b0b0 = 2131099734;

    public static final int color_seekbar_paint = 2131099738;

    public static final int express_bkg = 2131099839;

    public static final int express_bkg_divide = 2131099840;

    public static final int express_bkg_sel = 2131099841;

    public static final int face_text_color = 2131099847;

    public static final int indicator_color = 2131099871;

    public static final int keyboard_config_bkg = 2131099882;

    public static final int psts_background_tab_pressed = 2131100377;

    public static final int psts_background_tab_pressed_ripple = 2131100378;

    public static final int toolbar_background = 2131100452;

    public static final int toolbar_menu_text_color = 2131100453;

    public static final int toolbar_title_color = 2131100454;

    private color() {
    }
  }

  public static final class dimen {
    public static final int base_dpi = 2131165275;

    public static final int d_0 = 2131165301;

    public static final int d_1 = 2131165302;

    public static final int d_10 = 2131165303;

    public static final int d_100 = 2131165304;

    public static final int d_101 = 2131165305;

    public static final int d_102 = 2131165306;

    public static final int d_103 = 2131165307;

    public static final int d_104 = 2131165308;

    public static final int d_105 = 2131165309;

    public static final int d_106 = 2131165310;

    public static final int d_107 = 2131165311;

    public static final int d_108 = 2131165312;

    public static final int d_109 = 2131165313;

    public static final int d_11 = 2131165314;

    public static final int d_110 = 2131165315;

    public static final int d_111 = 2131165316;

    public static final int d_112 = 2131165317;

    public static final int d_113 = 2131165318;

    public static final int d_114 = 2131165319;

    public static final int d_115 = 2131165320;

    public static final int d_116 = 2131165321;

    public static final int d_117 = 2131165322;

    public static final int d_118 = 2131165323;

    public static final int d_119 = 2131165324;

    public static final int d_12 = 2131165325;

    public static final int d_120 = 2131165326;

    public static final int d_121 = 2131165327;

    public static final int d_122 = 2131165328;

    public static final int d_123 = 2131165329;

    public static final int d_124 = 2131165330;

    public static final int d_125 = 2131165331;

    public static final int d_126 = 2131165332;

    public static final int d_127 = 2131165333;

    public static final int d_128 = 2131165334;

    public static final int d_129 = 2131165335;

    public static final int d_13 = 2131165336;

    public static final int d_130 = 2131165337;

    public static final int d_131 = 2131165338;

    public static final int d_132 = 2131165339;

    public static final int d_133 = 2131165340;

    public static final int d_134 = 2131165341;

    public static final int d_135 = 2131165342;

    public static final int d_136 = 2131165343;

    public static final int d_137 = 2131165344;

    public static final int d_138 = 2131165345;

    public static final int d_139 = 2131165346;

    public static final int d_14 = 2131165347;

    public static final int d_140 = 2131165348;

    public static final int d_141 = 2131165349;

    public static final int d_142 = 2131165350;

    public static final int d_143 = 2131165351;

    public static final int d_144 = 2131165352;

    public static final int d_145 = 2131165353;

    public static final int d_146 = 2131165354;

    public static final int d_147 = 2131165355;

    public static final int d_148 = 2131165356;

    public static final int d_149 = 2131165357;

    public static final int d_15 = 2131165358;

    public static final int d_150 = 2131165359;

    public static final int d_151 = 2131165360;

    public static final int d_152 = 2131165361;

    public static final int d_153 = 2131165362;

    public static final int d_154 = 2131165363;

    public static final int d_155 = 2131165364;

    public static final int d_156 = 2131165365;

    public static final int d_157 = 2131165366;

    public static final int d_158 = 2131165367;

    public static final int d_159 = 2131165368;

    public static final int d_16 = 2131165369;

    public static final int d_160 = 2131165370;

    public static final int d_161 = 2131165371;

    public static final int d_162 = 2131165372;

    public static final int d_163 = 2131165373;

    public static final int d_164 = 2131165374;

    public static final int d_165 = 2131165375;

    public static final int d_166 = 2131165376;

    public static final int d_167 = 2131165377;

    public static final int d_168 = 2131165378;

    public static final int d_169 = 2131165379;

    public static final int d_17 = 2131165380;

    public static final int d_170 = 2131165381;

    public static final int d_171 = 2131165382;

    public static final int d_172 = 2131165383;

    public static final int d_173 = 2131165384;

    public static final int d_174 = 2131165385;

    public static final int d_175 = 2131165386;

    public static final int d_176 = 2131165387;

    public static final int d_177 = 2131165388;

    public static final int d_178 = 2131165389;

    public static final int d_179 = 2131165390;

    public static final int d_18 = 2131165391;

    public static final int d_180 = 2131165392;

    public static final int d_181 = 2131165393;

    public static final int d_182 = 2131165394;

    public static final int d_183 = 2131165395;

    public static final int d_184 = 2131165396;

    public static final int d_185 = 2131165397;

    public static final int d_186 = 2131165398;

    public static final int d_187 = 2131165399;

    public static final int d_188 = 2131165400;

    public static final int d_189 = 2131165401;

    public static final int d_19 = 2131165402;

    public static final int d_190 = 2131165403;

    public static final int d_191 = 2131165404;

    public static final int d_192 = 2131165405;

    public static final int d_193 = 2131165406;

    public static final int d_194 = 2131165407;

    public static final int d_195 = 2131165408;

    public static final int d_196 = 2131165409;

    public static final int d_197 = 2131165410;

    public static final int d_198 = 2131165411;

    public static final int d_199 = 2131165412;

    public static final int d_2 = 2131165413;

    public static final int d_20 = 2131165414;

    public static final int d_200 = 2131165415;

    public static final int d_201 = 2131165416;

    public static final int d_202 = 2131165417;

    public static final int d_203 = 2131165418;

    public static final int d_204 = 2131165419;

    public static final int d_205 = 2131165420;

    public static final int d_206 = 2131165421;

    public static final int d_207 = 2131165422;

    public static final int d_208 = 2131165423;

    public static final int d_209 = 2131165424;

    public static final int d_21 = 2131165425;

    public static final int d_210 = 2131165426;

    public static final int d_211 = 2131165427;

    public static final int d_212 = 2131165428;

    public static final int d_213 = 2131165429;

    public static final int d_214 = 2131165430;

    public static final int d_215 = 2131165431;

    public static final int d_216 = 2131165432;

    public static final int d_217 = 2131165433;

    public static final int d_218 = 2131165434;

    public static final int d_219 = 2131165435;

    public static final int d_22 = 2131165436;

    public static final int d_220 = 2131165437;

    public static final int d_221 = 2131165438;

    public static final int d_222 = 2131165439;

    public static final int d_223 = 2131165440;

    public static final int d_224 = 2131165441;

    public static final int d_225 = 2131165442;

    public static final int d_226 = 2131165443;

    public static final int d_227 = 2131165444;

    public static final int d_228 = 2131165445;

    public static final int d_229 = 2131165446;

    public static final int d_23 = 2131165447;

    public static final int d_230 = 2131165448;

    public static final int d_231 = 2131165449;

    public static final int d_232 = 2131165450;

    public static final int d_233 = 2131165451;

    public static final int d_234 = 2131165452;

    public static final int d_235 = 2131165453;

    public static final int d_236 = 2131165454;

    public static final int d_237 = 2131165455;

    public static final int d_238 = 2131165456;

    public static final int d_239 = 2131165457;

    public static final int d_24 = 2131165458;

    public static final int d_240 = 2131165459;

    public static final int d_241 = 2131165460;

    public static final int d_242 = 2131165461;

    public static final int d_243 = 2131165462;

    public static final int d_244 = 2131165463;

    public static final int d_245 = 2131165464;

    public static final int d_246 = 2131165465;

    public static final int d_247 = 2131165466;

    public static final int d_248 = 2131165467;

    public static final int d_249 = 2131165468;

    public static final int d_25 = 2131165469;

    public static final int d_250 = 2131165470;

    public static final int d_251 = 2131165471;

    public static final int d_252 = 2131165472;

    public static final int d_253 = 2131165473;

    public static final int d_254 = 2131165474;

    public static final int d_255 = 2131165475;

    public static final int d_256 = 2131165476;

    public static final int d_257 = 2131165477;

    public static final int d_258 = 2131165478;

    public static final int d_259 = 2131165479;

    public static final int d_26 = 2131165480;

    public static final int d_260 = 2131165481;

    public static final int d_261 = 2131165482;

    public static final int d_262 = 2131165483;

    public static final int d_263 = 2131165484;

    public static final int d_264 = 2131165485;

    public static final int d_265 = 2131165486;

    public static final int d_266 = 2131165487;

    public static final int d_267 = 2131165488;

    public static final int d_268 = 2131165489;

    public static final int d_269 = 2131165490;

    public static final int d_27 = 2131165491;

    public static final int d_270 = 2131165492;

    public static final int d_271 = 2131165493;

    public static final int d_272 = 2131165494;

    public static final int d_273 = 2131165495;

    public static final int d_274 = 2131165496;

    public static final int d_275 = 2131165497;

    public static final int d_276 = 2131165498;

    public static final int d_277 = 2131165499;

    public static final int d_278 = 2131165500;

    public static final int d_279 = 2131165501;

    public static final int d_28 = 2131165502;

    public static final int d_280 = 2131165503;

    public static final int d_281 = 2131165504;

    public static final int d_282 = 2131165505;

    public static final int d_283 = 2131165506;

    public static final int d_284 = 2131165507;

    public static final int d_285 = 2131165508;

    public static final int d_286 = 2131165509;

    public static final int d_287 = 2131165510;

    public static final int d_288 = 2131165511;

    public static final int d_289 = 2131165512;

    public static final int d_29 = 2131165513;

    public static final int d_290 = 2131165514;

    public static final int d_291 = 2131165515;

    public static final int d_292 = 2131165516;

    public static final int d_293 = 2131165517;

    public static final int d_294 = 2131165518;

    public static final int d_295 = 2131165519;

    public static final int d_296 = 2131165520;

    public static final int d_297 = 2131165521;

    public static final int d_298 = 2131165522;

    public static final int d_299 = 2131165523;

    public static final int d_3 = 2131165524;

    public static final int d_30 = 2131165525;

    public static final int d_300 = 2131165526;

    public static final int d_301 = 2131165527;

    public static final int d_302 = 2131165528;

    public static final int d_303 = 2131165529;

    public static final int d_304 = 2131165530;

    public static final int d_305 = 2131165531;

    public static final int d_306 = 2131165532;

    public static final int d_307 = 2131165533;

    public static final int d_308 = 2131165534;

    public static final int d_309 = 2131165535;

    public static final int d_31 = 2131165536;

    public static final int d_310 = 2131165537;

    public static final int d_311 = 2131165538;

    public static final int d_312 = 2131165539;

    public static final int d_313 = 2131165540;

    public static final int d_314 = 2131165541;

    public static final int d_315 = 2131165542;

    public static final int d_316 = 2131165543;

    public static final int d_317 = 2131165544;

    public static final int d_318 = 2131165545;

    public static final int d_319 = 2131165546;

    public static final int d_32 = 2131165547;

    public static final int d_320 = 2131165548;

    public static final int d_321 = 2131165549;

    public static final int d_322 = 2131165550;

    public static final int d_323 = 2131165551;

    public static final int d_324 = 2131165552;

    public static final int d_325 = 2131165553;

    public static final int d_326 = 2131165554;

    public static final int d_327 = 2131165555;

    public static final int d_328 = 2131165556;

    public static final int d_329 = 2131165557;

    public static final int d_33 = 2131165558;

    public static final int d_330 = 2131165559;

    public static final int d_331 = 2131165560;

    public static final int d_332 = 2131165561;

    public static final int d_333 = 2131165562;

    public static final int d_334 = 2131165563;

    public static final int d_335 = 2131165564;

    public static final int d_336 = 2131165565;

    public static final int d_337 = 2131165566;

    public static final int d_338 = 2131165567;

    public static final int d_339 = 2131165568;

    public static final int d_34 = 2131165569;

    public static final int d_340 = 2131165570;

    public static final int d_341 = 2131165571;

    public static final int d_342 = 2131165572;

    public static final int d_343 = 2131165573;

    public static final int d_344 = 2131165574;

    public static final int d_345 = 2131165575;

    public static final int d_346 = 2131165576;

    public static final int d_347 = 2131165577;

    public static final int d_348 = 2131165578;

    public static final int d_349 = 2131165579;

    public static final int d_35 = 2131165580;

    public static final int d_350 = 2131165581;

    public static final int d_351 = 2131165582;

    public static final int d_352 = 2131165583;

    public static final int d_353 = 2131165584;

    public static final int d_354 = 2131165585;

    public static final int d_355 = 2131165586;

    public static final int d_356 = 2131165587;

    public static final int d_357 = 2131165588;

    public static final int d_358 = 2131165589;

    public static final int d_359 = 2131165590;

    public static final int d_36 = 2131165591;

    public static final int d_360 = 2131165592;

    public static final int d_361 = 2131165593;

    public static final int d_362 = 2131165594;

    public static final int d_363 = 2131165595;

    public static final int d_364 = 2131165596;

    public static final int d_365 = 2131165597;

    public static final int d_366 = 2131165598;

    public static final int d_367 = 2131165599;

    public static final int d_368 = 2131165600;

    public static final int d_369 = 2131165601;

    public static final int d_37 = 2131165602;

    public static final int d_370 = 2131165603;

    public static final int d_371 = 2131165604;

    public static final int d_372 = 2131165605;

    public static final int d_373 = 2131165606;

    public static final int d_374 = 2131165607;

    public static final int d_375 = 2131165608;

    public static final int d_376 = 2131165609;

    public static final int d_377 = 2131165610;

    public static final int d_378 = 2131165611;

    public static final int d_379 = 2131165612;

    public static final int d_38 = 2131165613;

    public static final int d_380 = 2131165614;

    public static final int d_381 = 2131165615;

    public static final int d_382 = 2131165616;

    public static final int d_383 = 2131165617;

    public static final int d_384 = 2131165618;

    public static final int d_385 = 2131165619;

    public static final int d_386 = 2131165620;

    public static final int d_387 = 2131165621;

    public static final int d_388 = 2131165622;

    public static final int d_389 = 2131165623;

    public static final int d_39 = 2131165624;

    public static final int d_390 = 2131165625;

    public static final int d_391 = 2131165626;

    public static final int d_392 = 2131165627;

    public static final int d_393 = 2131165628;

    public static final int d_394 = 2131165629;

    public static final int d_395 = 2131165630;

    public static final int d_396 = 2131165631;

    public static final int d_397 = 2131165632;

    public static final int d_398 = 2131165633;

    public static final int d_399 = 2131165634;

    public static final int d_4 = 2131165635;

    public static final int d_40 = 2131165636;

    public static final int d_400 = 2131165637;

    public static final int d_401 = 2131165638;

    public static final int d_402 = 2131165639;

    public static final int d_403 = 2131165640;

    public static final int d_404 = 2131165641;

    public static final int d_405 = 2131165642;

    public static final int d_406 = 2131165643;

    public static final int d_407 = 2131165644;

    public static final int d_408 = 2131165645;

    public static final int d_409 = 2131165646;

    public static final int d_41 = 2131165647;

    public static final int d_410 = 2131165648;

    public static final int d_411 = 2131165649;

    public static final int d_412 = 2131165650;

    public static final int d_413 = 2131165651;

    public static final int d_414 = 2131165652;

    public static final int d_415 = 2131165653;

    public static final int d_416 = 2131165654;

    public static final int d_417 = 2131165655;

    public static final int d_418 = 2131165656;

    public static final int d_419 = 2131165657;

    public static final int d_42 = 2131165658;

    public static final int d_420 = 2131165659;

    public static final int d_421 = 2131165660;

    public static final int d_422 = 2131165661;

    public static final int d_423 = 2131165662;

    public static final int d_424 = 2131165663;

    public static final int d_425 = 2131165664;

    public static final int d_426 = 2131165665;

    public static final int d_427 = 2131165666;

    public static final int d_428 = 2131165667;

    public static final int d_429 = 2131165668;

    public static final int d_43 = 2131165669;

    public static final int d_430 = 2131165670;

    public static final int d_431 = 2131165671;

    public static final int d_432 = 2131165672;

    public static final int d_433 = 2131165673;

    public static final int d_434 = 2131165674;

    public static final int d_435 = 2131165675;

    public static final int d_436 = 2131165676;

    public static final int d_437 = 2131165677;

    public static final int d_438 = 2131165678;

    public static final int d_439 = 2131165679;

    public static final int d_44 = 2131165680;

    public static final int d_440 = 2131165681;

    public static final int d_441 = 2131165682;

    public static final int d_442 = 2131165683;

    public static final int d_443 = 2131165684;

    public static final int d_444 = 2131165685;

    public static final int d_445 = 2131165686;

    public static final int d_446 = 2131165687;

    public static final int d_447 = 2131165688;

    public static final int d_448 = 2131165689;

    public static final int d_449 = 2131165690;

    public static final int d_45 = 2131165691;

    public static final int d_450 = 2131165692;

    public static final int d_451 = 2131165693;

    public static final int d_452 = 2131165694;

    public static final int d_453 = 2131165695;

    public static final int d_454 = 2131165696;

    public static final int d_455 = 2131165697;

    public static final int d_456 = 2131165698;

    public static final int d_457 = 2131165699;

    public static final int d_458 = 2131165700;

    public static final int d_459 = 2131165701;

    public static final int d_46 = 2131165702;

    public static final int d_460 = 2131165703;

    public static final int d_461 = 2131165704;

    public static final int d_462 = 2131165705;

    public static final int d_463 = 2131165706;

    public static final int d_464 = 2131165707;

    public static final int d_465 = 2131165708;

    public static final int d_466 = 2131165709;

    public static final int d_467 = 2131165710;

    public static final int d_468 = 2131165711;

    public static final int d_469 = 2131165712;

    public static final int d_47 = 2131165713;

    public static final int d_470 = 2131165714;

    public static final int d_471 = 2131165715;

    public static final int d_472 = 2131165716;

    public static final int d_473 = 2131165717;

    public static final int d_474 = 2131165718;

    public static final int d_475 = 2131165719;

    public static final int d_476 = 2131165720;

    public static final int d_477 = 2131165721;

    public static final int d_478 = 2131165722;

    public static final int d_479 = 2131165723;

    public static final int d_48 = 2131165724;

    public static final int d_480 = 2131165725;

    public static final int d_481 = 2131165726;

    public static final int d_482 = 2131165727;

    public static final int d_483 = 2131165728;

    public static final int d_484 = 2131165729;

    public static final int d_485 = 2131165730;

    public static final int d_486 = 2131165731;

    public static final int d_487 = 2131165732;

    public static final int d_488 = 2131165733;

    public static final int d_489 = 2131165734;

    public static final int d_49 = 2131165735;

    public static final int d_490 = 2131165736;

    public static final int d_491 = 2131165737;

    public static final int d_492 = 2131165738;

    public static final int d_493 = 2131165739;

    public static final int d_494 = 2131165740;

    public static final int d_495 = 2131165741;

    public static final int d_496 = 2131165742;

    public static final int d_497 = 2131165743;

    public static final int d_498 = 2131165744;

    public static final int d_499 = 2131165745;

    public static final int d_5 = 2131165746;

    public static final int d_50 = 2131165747;

    public static final int d_500 = 2131165748;

    public static final int d_501 = 2131165749;

    public static final int d_502 = 2131165750;

    public static final int d_503 = 2131165751;

    public static final int d_504 = 2131165752;

    public static final int d_505 = 2131165753;

    public static final int d_506 = 2131165754;

    public static final int d_507 = 2131165755;

    public static final int d_508 = 2131165756;

    public static final int d_509 = 2131165757;

    public static final int d_51 = 2131165758;

    public static final int d_510 = 2131165759;

    public static final int d_511 = 2131165760;

    public static final int d_512 = 2131165761;

    public static final int d_513 = 2131165762;

    public static final int d_514 = 2131165763;

    public static final int d_515 = 2131165764;

    public static final int d_516 = 2131165765;

    public static final int d_517 = 2131165766;

    public static final int d_518 = 2131165767;

    public static final int d_519 = 2131165768;

    public static final int d_52 = 2131165769;

    public static final int d_520 = 2131165770;

    public static final int d_521 = 2131165771;

    public static final int d_522 = 2131165772;

    public static final int d_523 = 2131165773;

    public static final int d_524 = 2131165774;

    public static final int d_525 = 2131165775;

    public static final int d_526 = 2131165776;

    public static final int d_527 = 2131165777;

    public static final int d_528 = 2131165778;

    public static final int d_529 = 2131165779;

    public static final int d_53 = 2131165780;

    public static final int d_530 = 2131165781;

    public static final int d_531 = 2131165782;

    public static final int d_532 = 2131165783;

    public static final int d_533 = 2131165784;

    public static final int d_534 = 2131165785;

    public static final int d_535 = 2131165786;

    public static final int d_536 = 2131165787;

    public static final int d_537 = 2131165788;

    public static final int d_538 = 2131165789;

    public static final int d_539 = 2131165790;

    public static final int d_54 = 2131165791;

    public static final int d_540 = 2131165792;

    public static final int d_541 = 2131165793;

    public static final int d_542 = 2131165794;

    public static final int d_543 = 2131165795;

    public static final int d_544 = 2131165796;

    public static final int d_545 = 2131165797;

    public static final int d_546 = 2131165798;

    public static final int d_547 = 2131165799;

    public static final int d_548 = 2131165800;

    public static final int d_549 = 2131165801;

    public static final int d_55 = 2131165802;

    public static final int d_550 = 2131165803;

    public static final int d_551 = 2131165804;

    public static final int d_552 = 2131165805;

    public static final int d_553 = 2131165806;

    public static final int d_554 = 2131165807;

    public static final int d_555 = 2131165808;

    public static final int d_556 = 2131165809;

    public static final int d_557 = 2131165810;

    public static final int d_558 = 2131165811;

    public static final int d_559 = 2131165812;

    public static final int d_56 = 2131165813;

    public static final int d_560 = 2131165814;

    public static final int d_561 = 2131165815;

    public static final int d_562 = 2131165816;

    public static final int d_563 = 2131165817;

    public static final int d_564 = 2131165818;

    public static final int d_565 = 2131165819;

    public static final int d_566 = 2131165820;

    public static final int d_567 = 2131165821;

    public static final int d_568 = 2131165822;

    public static final int d_569 = 2131165823;

    public static final int d_57 = 2131165824;

    public static final int d_570 = 2131165825;

    public static final int d_571 = 2131165826;

    public static final int d_572 = 2131165827;

    public static final int d_573 = 2131165828;

    public static final int d_574 = 2131165829;

    public static final int d_575 = 2131165830;

    public static final int d_576 = 2131165831;

    public static final int d_577 = 2131165832;

    public static final int d_578 = 2131165833;

    public static final int d_579 = 2131165834;

    public static final int d_58 = 2131165835;

    public static final int d_580 = 2131165836;

    public static final int d_581 = 2131165837;

    public static final int d_582 = 2131165838;

    public static final int d_583 = 2131165839;

    public static final int d_584 = 2131165840;

    public static final int d_585 = 2131165841;

    public static final int d_586 = 2131165842;

    public static final int d_587 = 2131165843;

    public static final int d_588 = 2131165844;

    public static final int d_589 = 2131165845;

    public static final int d_59 = 2131165846;

    public static final int d_590 = 2131165847;

    public static final int d_591 = 2131165848;

    public static final int d_592 = 2131165849;

    public static final int d_593 = 2131165850;

    public static final int d_594 = 2131165851;

    public static final int d_595 = 2131165852;

    public static final int d_596 = 2131165853;

    public static final int d_597 = 2131165854;

    public static final int d_598 = 2131165855;

    public static final int d_599 = 2131165856;

    public static final int d_6 = 2131165857;

    public static final int d_60 = 2131165858;

    public static final int d_600 = 2131165859;

    public static final int d_601 = 2131165860;

    public static final int d_602 = 2131165861;

    public static final int d_603 = 2131165862;

    public static final int d_604 = 2131165863;

    public static final int d_605 = 2131165864;

    public static final int d_606 = 2131165865;

    public static final int d_607 = 2131165866;

    public static final int d_608 = 2131165867;

    public static final int d_609 = 2131165868;

    public static final int d_61 = 2131165869;

    public static final int d_610 = 2131165870;

    public static final int d_611 = 2131165871;

    public static final int d_612 = 2131165872;

    public static final int d_613 = 2131165873;

    public static final int d_614 = 2131165874;

    public static final int d_615 = 2131165875;

    public static final int d_616 = 2131165876;

    public static final int d_617 = 2131165877;

    public static final int d_618 = 2131165878;

    public static final int d_619 = 2131165879;

    public static final int d_62 = 2131165880;

    public static final int d_620 = 2131165881;

    public static final int d_621 = 2131165882;

    public static final int d_622 = 2131165883;

    public static final int d_623 = 2131165884;

    public static final int d_624 = 2131165885;

    public static final int d_625 = 2131165886;

    public static final int d_626 = 2131165887;

    public static final int d_627 = 2131165888;

    public static final int d_628 = 2131165889;

    public static final int d_629 = 2131165890;

    public static final int d_63 = 2131165891;

    public static final int d_630 = 2131165892;

    public static final int d_631 = 2131165893;

    public static final int d_632 = 2131165894;

    public static final int d_633 = 2131165895;

    public static final int d_634 = 2131165896;

    public static final int d_635 = 2131165897;

    public static final int d_636 = 2131165898;

    public static final int d_637 = 2131165899;

    public static final int d_638 = 2131165900;

    public static final int d_639 = 2131165901;

    public static final int d_64 = 2131165902;

    public static final int d_640 = 2131165903;

    public static final int d_641 = 2131165904;

    public static final int d_642 = 2131165905;

    public static final int d_643 = 2131165906;

    public static final int d_644 = 2131165907;

    public static final int d_645 = 2131165908;

    public static final int d_646 = 2131165909;

    public static final int d_647 = 2131165910;

    public static final int d_648 = 2131165911;

    public static final int d_649 = 2131165912;

    public static final int d_65 = 2131165913;

    public static final int d_650 = 2131165914;

    public static final int d_651 = 2131165915;

    public static final int d_652 = 2131165916;

    public static final int d_653 = 2131165917;

    public static final int d_654 = 2131165918;

    public static final int d_655 = 2131165919;

    public static final int d_656 = 2131165920;

    public static final int d_657 = 2131165921;

    public static final int d_658 = 2131165922;

    public static final int d_659 = 2131165923;

    public static final int d_66 = 2131165924;

    public static final int d_660 = 2131165925;

    public static final int d_661 = 2131165926;

    public static final int d_662 = 2131165927;

    public static final int d_663 = 2131165928;

    public static final int d_664 = 2131165929;

    public static final int d_665 = 2131165930;

    public static final int d_666 = 2131165931;

    public static final int d_667 = 2131165932;

    public static final int d_668 = 2131165933;

    public static final int d_669 = 2131165934;

    public static final int d_67 = 2131165935;

    public static final int d_670 = 2131165936;

    public static final int d_671 = 2131165937;

    public static final int d_672 = 2131165938;

    public static final int d_673 = 2131165939;

    public static final int d_674 = 2131165940;

    public static final int d_675 = 2131165941;

    public static final int d_676 = 2131165942;

    public static final int d_677 = 2131165943;

    public static final int d_678 = 2131165944;

    public static final int d_679 = 2131165945;

    public static final int d_68 = 2131165946;

    public static final int d_680 = 2131165947;

    public static final int d_681 = 2131165948;

    public static final int d_682 = 2131165949;

    public static final int d_683 = 2131165950;

    public static final int d_684 = 2131165951;

    public static final int d_685 = 2131165952;

    public static final int d_686 = 2131165953;

    public static final int d_687 = 2131165954;

    public static final int d_688 = 2131165955;

    public static final int d_689 = 2131165956;

    public static final int d_69 = 2131165957;

    public static final int d_690 = 2131165958;

    public static final int d_691 = 2131165959;

    public static final int d_692 = 2131165960;

    public static final int d_693 = 2131165961;

    public static final int d_694 = 2131165962;

    public static final int d_695 = 2131165963;

    public static final int d_696 = 2131165964;

    public static final int d_697 = 2131165965;

    public static final int d_698 = 2131165966;

    public static final int d_699 = 2131165967;

    public static final int d_7 = 2131165968;

    public static final int d_70 = 2131165969;

    public static final int d_700 = 2131165970;

    public static final int d_701 = 2131165971;

    public static final int d_702 = 2131165972;

    public static final int d_703 = 2131165973;

    public static final int d_704 = 2131165974;

    public static final int d_705 = 2131165975;

    public static final int d_706 = 2131165976;

    public static final int d_707 = 2131165977;

    public static final int d_708 = 2131165978;

    public static final int d_709 = 2131165979;

    public static final int d_71 = 2131165980;

    public static final int d_710 = 2131165981;

    public static final int d_711 = 2131165982;

    public static final int d_712 = 2131165983;

    public static final int d_713 = 2131165984;

    public static final int d_714 = 2131165985;

    public static final int d_715 = 2131165986;

    public static final int d_716 = 2131165987;

    public static final int d_717 = 2131165988;

    public static final int d_718 = 2131165989;

    public static final int d_719 = 2131165990;

    public static final int d_72 = 2131165991;

    public static final int d_720 = 2131165992;

    public static final int d_73 = 2131165993;

    public static final int d_74 = 2131165994;

    public static final int d_75 = 2131165995;

    public static final int d_76 = 2131165996;

    public static final int d_77 = 2131165997;

    public static final int d_78 = 2131165998;

    public static final int d_79 = 2131165999;

    public static final int d_8 = 2131166000;

    public static final int d_80 = 2131166001;

    public static final int d_81 = 2131166002;

    public static final int d_82 = 2131166003;

    public static final int d_83 = 2131166004;

    public static final int d_84 = 2131166005;

    public static final int d_85 = 2131166006;

    public static final int d_86 = 2131166007;

    public static final int d_87 = 2131166008;

    public static final int d_88 = 2131166009;

    public static final int d_89 = 2131166010;

    public static final int d_9 = 2131166011;

    public static final int d_90 = 2131166012;

    public static final int d_91 = 2131166013;

    public static final int d_92 = 2131166014;

    public static final int d_93 = 2131166015;

    public static final int d_94 = 2131166016;

    public static final int d_95 = 2131166017;

    public static final int d_96 = 2131166018;

    public static final int d_97 = 2131166019;

    public static final int d_98 = 2131166020;

    public static final int d_99 = 2131166021;

    public static final int s_10 = 2131166524;

    public static final int s_12 = 2131166525;

    public static final int s_14 = 2131166526;

    public static final int s_16 = 2131166527;

    public static final int s_18 = 2131166528;

    public static final int s_20 = 2131166529;

    public static final int s_22 = 2131166530;

    public static final int s_24 = 2131166531;

    public static final int s_26 = 2131166532;

    public static final int s_28 = 2131166533;

    public static final int s_30 = 2131166534;

    public static final int s_32 = 2131166535;

    public static final int s_8 = 2131166536;

    private dimen() {
    }
  }

  public static final class drawable {
    public static final int bottom_shadow = 2131230948;

    public static final int default_indicated_shape = 2131231061;

    public static final int default_unindicated_shape = 2131231062;

    public static final int load_data_failed = 2131234290;

    public static final int loading_icon = 2131234291;

    public static final int navigation_back = 2131234348;

    public static final int psts_background_tab = 2131234409;

    public static final int toolbar_back = 2131234687;

    public static final int toolbar_back_right = 2131234688;

    public static final int toolbar_delete = 2131234689;

    public static final int toolbar_setting = 2131234690;

    private drawable() {
    }
  }

  public static final class id {
    public static final int bold = 2131362004;

    public static final int bold_italic = 2131362005;

    public static final int icon = 2131362666;

    public static final int indicator_container = 2131362696;

    public static final int italic = 2131362721;

    public static final int msg = 2131363021;

    public static final int normal = 2131363091;

    public static final int other_side_menu = 2131363120;

    public static final int oval = 2131363129;

    public static final int page_title = 2131363133;

    public static final int psts_tab_icon = 2131363216;

    public static final int psts_tab_title = 2131363217;

    public static final int raw_view_pager = 2131363275;

    public static final int rectangle = 2131363282;

    public static final int shadow = 2131363400;

    public static final int toolbar_back = 2131363664;

    public static final int toolbar_icon = 2131363665;

    public static final int toolbar_menu_parent = 2131363667;

    public static final int toolbar_text = 2131363668;

    public static final int toolbar_text_menu = 2131363669;

    public static final int type_16_9 = 2131363730;

    public static final int type_4_3 = 2131363731;

    public static final int type_center_crop = 2131363732;

    public static final int type_default = 2131363733;

    public static final int type_match_parent = 2131363734;

    public static final int type_original = 2131363735;

    public static final int video_type = 2131363761;

    private id() {
    }
  }

  public static final class layout {
    public static final int auto_view_pager_layout = 2131558503;

    public static final int def_toolbar_layout = 2131558533;

    public static final int load_data_fail = 2131558684;

    public static final int psts_tab = 2131558781;

    public static final int psts_tab_with_icon = 2131558782;

    private layout() {
    }
  }

  public static final class string {
    public static final int app_name = 2131886156;

    public static final int load_fail = 2131886621;

    private string() {
    }
  }

  public static final class style {
    public static final int CommonProgressDialogTheme = 2131951896;

    public static final int rtl_RecyclerTabLayout = 2131952690;

    public static final int rtl_RecyclerTabLayout_Tab = 2131952691;

    public static final int rtl_RecyclerTabLayout_Tab_Lower = 2131952692;

    private style() {
    }
  }

  public static final class styleable {
    public static final int AutoViewPager_indicatorContainerID = 0;

    public static final int AutoViewPager_indicatorHeight = 1;

    public static final int AutoViewPager_indicatorPadding = 2;

    public static final int AutoViewPager_indicatorWidth = 3;

    public static final int AutoViewPager_intervalTime = 4;

    public static final int AutoViewPager_pageTitleFontColor = 5;

    public static final int AutoViewPager_pageTitleFontSize = 6;

    public static final int AutoViewPager_pageTitleTextStyle = 7;

    public static final int AutoViewPager_pageTitleTextViewID = 8;

    public static final int AutoViewPager_selectedDrawable = 9;

    public static final int AutoViewPager_showPageTitle = 10;

    public static final int AutoViewPager_unselectIndicatorRate = 11;

    public static final int AutoViewPager_unselectedDrawable = 12;

    public static final int ColorSeekBar_alphaBarPosition = 0;

    public static final int ColorSeekBar_barHeight = 1;

    public static final int ColorSeekBar_barMargin = 2;

    public static final int ColorSeekBar_bgColor = 3;

    public static final int ColorSeekBar_bigCircle = 4;

    public static final int ColorSeekBar_circleTextSize = 5;

    public static final int ColorSeekBar_colorBarPosition = 6;

    public static final int ColorSeekBar_colorSeeds = 7;

    public static final int ColorSeekBar_isVertical = 8;

    public static final int ColorSeekBar_littleCircle = 9;

    public static final int ColorSeekBar_maxPosition = 10;

    public static final int ColorSeekBar_showAlphaBar = 11;

    public static final int ColorSeekBar_thumbHeight = 12;

    public static final int CropView_cropviewMaxScale = 0;

    public static final int CropView_cropviewMinScale = 1;

    public static final int CropView_cropviewShape = 2;

    public static final int CropView_cropviewViewportOverlayColor = 3;

    public static final int CropView_cropviewViewportOverlayPadding = 4;

    public static final int CropView_cropviewViewportRatio = 5;

    public static final int PagerSlidingTabStrip_pstsDividerColor = 0;

    public static final int PagerSlidingTabStrip_pstsDividerPadding = 1;

    public static final int PagerSlidingTabStrip_pstsDividerWidth = 2;

    public static final int PagerSlidingTabStrip_pstsIndicatorColor = 3;

    public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 4;

    public static final int PagerSlidingTabStrip_pstsPaddingMiddle = 5;

    public static final int PagerSlidingTabStrip_pstsScrollOffset = 6;

    public static final int PagerSlidingTabStrip_pstsShouldExpand = 7;

    public static final int PagerSlidingTabStrip_pstsTabBackground = 8;

    public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 9;

    public static final int PagerSlidingTabStrip_pstsTabTextAllCaps = 10;

    public static final int PagerSlidingTabStrip_pstsTabTextAlpha = 11;

    public static final int PagerSlidingTabStrip_pstsTabTextColor = 12;

    public static final int PagerSlidingTabStrip_pstsTabTextFontFamily = 13;

    public static final int PagerSlidingTabStrip_pstsTabTextSize = 14;

    public static final int PagerSlidingTabStrip_pstsTabTextStyle = 15;

    public static final int PagerSlidingTabStrip_pstsUnderlineColor = 16;

    public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 17;

    public static final int VideoView_enableAudioFocus = 0;

    public static final int VideoView_looping = 1;

    public static final int VideoView_playerBackgroundColor = 2;

    public static final int VideoView_screenScaleType = 3;

    public static final int rtl_RecyclerTabLayout_rtl_reverseLayout = 0;

    public static final int rtl_RecyclerTabLayout_rtl_scrollEnabled = 1;

    public static final int rtl_RecyclerTabLayout_rtl_tabBackground = 2;

    public static final int rtl_RecyclerTabLayout_rtl_tabIndicatorColor = 3;

    public static final int rtl_RecyclerTabLayout_rtl_tabIndicatorHeight = 4;

    public static final int rtl_RecyclerTabLayout_rtl_tabMaxWidth = 5;

    public static final int rtl_RecyclerTabLayout_rtl_tabMinWidth = 6;

    public static final int rtl_RecyclerTabLayout_rtl_tabOnScreenLimit = 7;

    public static final int rtl_RecyclerTabLayout_rtl_tabPadding = 8;

    public static final int rtl_RecyclerTabLayout_rtl_tabPaddingBottom = 9;

    public static final int rtl_RecyclerTabLayout_rtl_tabPaddingEnd = 10;

    public static final int rtl_RecyclerTabLayout_rtl_tabPaddingStart = 11;

    public static final int rtl_RecyclerTabLayout_rtl_tabPaddingTop = 12;

    public static final int rtl_RecyclerTabLayout_rtl_tabSelectedTextColor = 13;

    public static final int rtl_RecyclerTabLayout_rtl_tabTextAppearance = 14;

    public static final int lorrelix_toolbar_layoutResId = 0;

    public static final int[] AutoViewPager = {
      2130969267, 2130969270, 2130969272, 2130969274, 2130969279, 2130969591, 2130969592, 2130969593, 2130969594, 2130969718, 2130969746, 2130969988, 2130969989
    };

    public static final int[] ColorSeekBar = {
      2130968627, 2130968670, 2130968672, 2130968688, 2130968689, 2130968809, 2130968850, 2130968883, 2130969298, 2130969462, 2130969514, 2130969737, 2130969924
    };

    public static final int[] CropView = {
      2130968973, 2130968974, 2130968975, 2130968976, 2130968977, 2130968978
    };

    public static final int[] PagerSlidingTabStrip = {
      2130969637, 2130969638, 2130969639, 2130969640, 2130969641, 2130969642, 2130969643, 2130969644, 2130969645, 2130969646, 2130969647, 2130969648, 2130969649, 2130969650, 2130969651, 2130969652, 2130969653, 2130969654
    };

    public static final int[] VideoView = {
      2130969053, 2130969466, 2130969618, 2130969703
    };

    public static final int[] rtl_RecyclerTabLayout = {
      2130969685, 2130969686, 2130969687, 2130969688, 2130969689, 2130969690, 2130969691, 2130969692, 2130969693, 2130969694, 2130969695, 2130969696, 2130969697, 2130969698, 2130969699
    };

    public static final int[] lorrelix_toolbar = {
      2130969360
    };

    private styleable() {
    }
  }
}
