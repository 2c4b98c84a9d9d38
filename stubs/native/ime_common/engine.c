/*
 * Stand-in for libime_common: the native methods of com.lantarex.ime.Engine.
 * The real library can't be had. This one keeps the typed code string and offers it, followed by
 * the words of the loaded dictionary that begin with it, as the results. A dictionary is a plain
 * UTF-8 word list, one word per line, and so is each downloaded dictionary (nativeLoadMoreDict), whose
 * words join it; user words (nativeAddUserWord) join it and are listed as
 * the "more dict" words until deleted. A typed code that is no word and begins none is corrected:
 * the first word one edit from it, of a kind the correction flags allow (1 a wrong letter, 2 a
 * missing one, 4 an extra one), is offered second, marked as corrected, with the typed code's marks
 * ('*', '+', '-' where those edits are) as its correction string. nativeInitEngine reports failure
 * (1): it stands for the real library's own check of this copy, which this stand-in can't make.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>
#include <stdio.h>

#define MAX_CODE 256
#define MAX_RESULTS 32

typedef struct { jchar *s; int n; int user; } word_t; /* user: added as a user word */

static jchar code[MAX_CODE];
static int code_len = 0;
static word_t *words = NULL;
static int word_count = 0, word_cap = 0;
static int results[MAX_RESULTS]; /* -1 = the typed code, else an index into words */
static int result_count = 0;
static int loading_user = 0; /* set while a user dictionary loads: its words are user words */
static int correct_flags = 0; /* the kinds of correction allowed (nativeSetCorrectFlag) */
static int corrected = -1; /* the index in words of the correction offered as result 1, or -1 */
static jchar marks[MAX_CODE + 1]; /* the typed code with its correction marks */
static int marks_len = 0;

static int utf8_to_utf16(const unsigned char *p, int n, jchar *out) {
    int i = 0, o = 0;
    while (i < n) {
        unsigned int c = p[i];
        int extra = c >= 0xF0 ? 3 : c >= 0xE0 ? 2 : c >= 0xC0 ? 1 : 0;
        if (extra) c &= (0x3F >> extra);
        i++;
        while (extra-- > 0 && i < n) c = (c << 6) | (p[i++] & 0x3F);
        if (c >= 0x10000) {
            c -= 0x10000;
            out[o++] = (jchar) (0xD800 + (c >> 10));
            out[o++] = (jchar) (0xDC00 + (c & 0x3FF));
        } else {
            out[o++] = (jchar) c;
        }
    }
    return o;
}

static int add_word(const jchar *s, int n) {
    if (n <= 0) return -1;
    for (int i = 0; i < word_count; i++)
        if (words[i].n == n && memcmp(words[i].s, s, n * sizeof(jchar)) == 0) {
            words[i].user |= loading_user;
            return i;
        }
    if (word_count == word_cap) {
        word_cap = word_cap ? word_cap * 2 : 256;
        words = realloc(words, word_cap * sizeof(word_t));
    }
    words[word_count].s = malloc(n * sizeof(jchar));
    memcpy(words[word_count].s, s, n * sizeof(jchar));
    words[word_count].n = n;
    words[word_count].user = loading_user;
    return word_count++;
}

/* The index in words of the k-th user word, or -1. */
static int user_word(int k) {
    for (int i = 0; i < word_count; i++) if (words[i].user && k-- == 0) return i;
    return -1;
}

static void clear_words(void) {
    for (int i = 0; i < word_count; i++) free(words[i].s);
    word_count = 0;
}

/* Succeeds when the list holds a word, whether or not the engine had loaded it before. */
static jboolean load_words(const unsigned char *buf, long len) {
    int read = 0;
    long start = 0;
    jchar *tmp = malloc((len + 1) * sizeof(jchar));
    for (long i = 0; i <= len; i++) {
        if (i == len || buf[i] == '\n' || buf[i] == '\r') {
            int n = utf8_to_utf16(buf + start, (int) (i - start), tmp);
            read += add_word(tmp, n) >= 0;
            start = i + 1;
        }
    }
    free(tmp);
    return read > 0 ? JNI_TRUE : JNI_FALSE;
}

static jboolean load_file(FILE *f, long offset, long length) {
    if (!f) return JNI_FALSE;
    if (length < 0) {
        fseek(f, 0, SEEK_END);
        length = ftell(f) - offset;
    }
    fseek(f, offset, SEEK_SET);
    unsigned char *buf = malloc(length > 0 ? length : 1);
    long got = (long) fread(buf, 1, length, f);
    jboolean ok = load_words(buf, got);
    free(buf);
    return ok;
}

static jchar lower(jchar c) { return (c >= 'A' && c <= 'Z') ? (jchar) (c + 32) : c; }

static int starts_with(const word_t *w) {
    if (w->n < code_len) return 0;
    for (int i = 0; i < code_len; i++) if (lower(w->s[i]) != lower(code[i])) return 0;
    return 1;
}

static int code_is_word(void) {
    for (int i = 0; i < word_count; i++) if (words[i].n == code_len && starts_with(&words[i])) return 1;
    return 0;
}

/* Whether the typed code and code[from..] match w[wfrom..] to their ends. */
static int rest_same(const word_t *w, int from, int wfrom) {
    if (code_len - from != w->n - wfrom) return 0;
    for (int i = from; i < code_len; i++) if (lower(code[i]) != lower(w->s[wfrom + i - from])) return 0;
    return 1;
}

/* Whether w is one allowed edit from the typed code; if so, marks holds the code with the edit marked. */
static int one_edit(const word_t *w) {
    int i = 0;
    while (i < code_len && i < w->n && lower(code[i]) == lower(w->s[i])) i++;
    int kind = w->n == code_len ? 1 : w->n == code_len + 1 ? 2 : w->n == code_len - 1 ? 4 : 0;
    if (!(kind & correct_flags) || !rest_same(w, kind == 2 ? i : i + 1, kind == 4 ? i : i + 1)) return 0;
    marks_len = 0;
    for (int k = 0; k <= code_len; k++) {
        if (k == i) marks[marks_len++] = kind == 1 ? '*' : kind == 2 ? '+' : '-';
        if (k < code_len && !(k == i && kind != 2)) marks[marks_len++] = code[k];
    }
    return 1;
}

static void prepare(void) {
    result_count = 0;
    corrected = -1;
    if (code_len == 0) return;
    results[result_count++] = -1;
    for (int i = 0; i < word_count && result_count < MAX_RESULTS; i++) {
        if (starts_with(&words[i]) && !(words[i].n == code_len && memcmp(words[i].s, code, code_len * sizeof(jchar)) == 0))
            results[result_count++] = i;
    }
    for (int i = 0; result_count == 1 && !code_is_word() && i < word_count; i++) {
        if (one_edit(&words[i])) results[result_count++] = corrected = i;
    }
}

static jstring result_string(JNIEnv *env, int index) {
    if (index < 0 || index >= result_count) return (*env)->NewString(env, code, 0);
    if (results[index] < 0) return (*env)->NewString(env, code, code_len);
    word_t *w = &words[results[index]];
    return (*env)->NewString(env, w->s, w->n);
}

static void append_code(JNIEnv *env, jstring key) {
    if (!key) return;
    int n = (*env)->GetStringLength(env, key);
    if (code_len + n > MAX_CODE) n = MAX_CODE - code_len;
    (*env)->GetStringRegion(env, key, 0, n, code + code_len);
    code_len += n;
}

#define F(ret, name) JNIEXPORT ret JNICALL Java_com_lantarex_ime_Engine_##name

F(jint, nativeInitEngine)(JNIEnv *env, jclass c) { return 1; }
F(jboolean, nativeLoadDict)(JNIEnv *env, jclass c, jstring path) {
    if (!path) return JNI_FALSE;
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    FILE *f = fopen(p, "rb");
    (*env)->ReleaseStringUTFChars(env, path, p);
    jboolean ok = load_file(f, 0, -1);
    if (f) fclose(f);
    return ok;
}
F(jboolean, nativeLoadDictFd)(JNIEnv *env, jclass c, jint fd, jlong off, jlong len) {
    FILE *f = fdopen(dup(fd), "rb");
    jboolean ok = load_file(f, (long) off, (long) len);
    if (f) fclose(f);
    return ok;
}
F(jboolean, nativeLoadUserDict)(JNIEnv *env, jclass c, jstring path) {
    loading_user = 1;
    jboolean ok = Java_com_lantarex_ime_Engine_nativeLoadDict(env, c, path);
    loading_user = 0;
    return ok;
}
F(jboolean, nativeLoadNgramDict)(JNIEnv *env, jclass c, jstring path) { return JNI_TRUE; }
F(jboolean, nativeLoadNgramDictFd)(JNIEnv *env, jclass c, jint fd, jlong off, jlong len) { return JNI_TRUE; }
F(jboolean, nativeLoadWord2EmojiFd)(JNIEnv *env, jclass c, jint fd, jlong off, jlong len) { return JNI_FALSE; }
F(jboolean, nativeSetLstmOn)(JNIEnv *env, jclass c, jboolean on) { return JNI_FALSE; }
F(jboolean, nativeLoadLSTMCandidateResources)(JNIEnv *env, jclass c, jstring a, jstring b) { return JNI_FALSE; }
F(jboolean, nativeAddHistory)(JNIEnv *env, jclass c, jstring t) { return JNI_TRUE; }
F(jint, nativeCheckAndUpdateMoreDictSymbol)(JNIEnv *env, jclass c, jstring a, jstring b, jint id) { return 0; }
/* A downloaded ("more") dictionary is a word list like the main one; its words join the loaded ones. */
F(jboolean, nativeLoadMoreDict)(JNIEnv *env, jclass c, jstring a, jstring b, jint id) { return Java_com_lantarex_ime_Engine_nativeLoadDict(env, c, a); }
F(jint, nativeCheckAndUpdateUserDictSymbol)(JNIEnv *env, jclass c, jstring a) { return 0; }
F(jint, nativeConvertUserDict)(JNIEnv *env, jclass c, jstring a, jobjectArray b, jobjectArray d, jstring e) { return -1; }
F(jint, nativeConvertUserDictFd)(JNIEnv *env, jclass c, jint fd, jlong off, jlong len, jstring a, jobjectArray b, jobjectArray d, jstring e) { return -1; }
F(jint, nativeSetLanguageCode)(JNIEnv *env, jclass c, jint code) { return 0; }
F(void, nativeSetKeyboardUpperCase)(JNIEnv *env, jclass c, jint mode) { }
F(jboolean, nativeSetKeyboardPoints)(JNIEnv *env, jclass c, jobjectArray a, jintArray b, jdoubleArray d) { return JNI_TRUE; }
F(jboolean, nativeProcess)(JNIEnv *env, jclass c, jstring key, jobjectArray map, jintArray pen) { append_code(env, key); return JNI_TRUE; }
F(jboolean, nativeSlideProcess)(JNIEnv *env, jclass c, jstring key, jobjectArray map, jintArray pen) { append_code(env, key); return JNI_TRUE; }
F(jboolean, nativeClear)(JNIEnv *env, jclass c) { code_len = 0; result_count = 0; return JNI_TRUE; }
F(jboolean, nativeReset)(JNIEnv *env, jclass c) { code_len = 0; result_count = 0; clear_words(); return JNI_TRUE; }
F(jboolean, nativeDeepClear)(JNIEnv *env, jclass c) { code_len = 0; result_count = 0; return JNI_TRUE; }
/* The characters the loaded words are made of: the letters a user word may use. */
F(jstring, nativeGetValidCodes)(JNIEnv *env, jclass c) {
    jchar set[1024];
    int n = 0;
    for (int i = 0; i < word_count; i++)
        for (int j = 0; j < words[i].n; j++) {
            int k = 0;
            while (k < n && set[k] != words[i].s[j]) k++;
            if (k == n && n < 1024) set[n++] = words[i].s[j];
        }
    return (*env)->NewString(env, set, n);
}
F(jint, nativeGetState)(JNIEnv *env, jclass c) { return code_len == 0 ? -1 : 0; }
F(jboolean, nativePrepareResults)(JNIEnv *env, jclass c) { prepare(); return JNI_TRUE; }
F(jboolean, nativePrepareSlideResults)(JNIEnv *env, jclass c) { prepare(); return JNI_TRUE; }
F(jint, nativeGetResultsCount)(JNIEnv *env, jclass c) { return result_count; }
F(jstring, nativeGetResult)(JNIEnv *env, jclass c, jint i) { return result_string(env, i); }
F(jboolean, nativeIsNthResultCorrected)(JNIEnv *env, jclass c, jint i) { return i == 1 && corrected >= 0 && result_count > 1; }
F(jstring, nativeGetResultCorrection)(JNIEnv *env, jclass c, jint i) {
    if (Java_com_lantarex_ime_Engine_nativeIsNthResultCorrected(env, c, i)) return (*env)->NewString(env, marks, marks_len);
    return result_string(env, i);
}
F(jint, nativeSetCorrectFlag)(JNIEnv *env, jclass c, jint main_flag, jint t9_flag) { correct_flags = main_flag; return 0; }
F(jint, nativeGetMoreDictWords)(JNIEnv *env, jclass c, jstring s) {
    int count = 0;
    while (user_word(count) >= 0) count++;
    return count;
}
F(jstring, nativeGetMoreDictWord)(JNIEnv *env, jclass c, jint i) {
    int w = user_word(i);
    return w < 0 ? (*env)->NewStringUTF(env, "") : (*env)->NewString(env, words[w].s, words[w].n);
}
F(jboolean, nativeIsInputWord)(JNIEnv *env, jclass c) { return code_len > 0 && code_is_word(); }
F(jboolean, nativeChoose)(JNIEnv *env, jclass c, jint i) {
    if (i < 0 || i >= result_count) return JNI_FALSE;
    code_len = 0; result_count = 0;
    return JNI_TRUE;
}
F(jboolean, nativeBack)(JNIEnv *env, jclass c) {
    if (code_len == 0) return JNI_FALSE;
    code_len--; prepare();
    return JNI_TRUE;
}
F(jboolean, nativeAddUserWord)(JNIEnv *env, jclass c, jstring w, jstring group) {
    if (!w) return JNI_FALSE;
    int n = (*env)->GetStringLength(env, w);
    jchar *tmp = malloc((n + 1) * sizeof(jchar));
    (*env)->GetStringRegion(env, w, 0, n, tmp);
    int i = add_word(tmp, n);
    if (i >= 0) words[i].user = 1;
    free(tmp);
    return JNI_TRUE;
}
F(jboolean, nativeDeleteUserWord)(JNIEnv *env, jclass c, jstring w, jstring group) {
    if (!w) return JNI_FALSE;
    int n = (*env)->GetStringLength(env, w);
    const jchar *s = (*env)->GetStringChars(env, w, NULL);
    jboolean found = JNI_FALSE;
    for (int i = 0; i < word_count; i++) {
        if (words[i].n == n && memcmp(words[i].s, s, n * sizeof(jchar)) == 0) {
            free(words[i].s);
            words[i] = words[--word_count];
            found = JNI_TRUE;
            break;
        }
    }
    (*env)->ReleaseStringChars(env, w, s);
    result_count = 0;
    return found;
}
F(jint, nativeGetMainDictBackend)(JNIEnv *env, jclass c) { return 0; }
F(jboolean, nativeSetMainDictBackend)(JNIEnv *env, jclass c, jint t) { return JNI_TRUE; }
F(jboolean, nativeLoadBPEModel)(JNIEnv *env, jclass c, jstring f) { return JNI_FALSE; }
F(jint, nativeLoadLSTMModel)(JNIEnv *env, jclass c, jstring a, jstring b) { return -1; }
F(jboolean, nativeIsCodeValid)(JNIEnv *env, jclass c, jstring s) { return s && (*env)->GetStringLength(env, s) > 0; }
F(void, nativeSetDictIndexFileName)(JNIEnv *env, jclass c, jstring s) { }
F(jboolean, nativeSetForceOrigin)(JNIEnv *env, jclass c, jboolean on) { return JNI_TRUE; }
F(jboolean, nativeIsOriginInputValid)(JNIEnv *env, jclass c) { return code_len > 0; }
F(jstring, nativeGetOriginWord)(JNIEnv *env, jclass c) { return (*env)->NewString(env, code, code_len); }
/* Writes the user words, one a line, in the form nativeLoadUserDict reads. */
F(jboolean, nativeSaveUserDict)(JNIEnv *env, jclass c, jstring p) {
    if (!p) return JNI_FALSE;
    const char *path = (*env)->GetStringUTFChars(env, p, NULL);
    FILE *f = fopen(path, "wb");
    (*env)->ReleaseStringUTFChars(env, p, path);
    if (!f) return JNI_FALSE;
    for (int k = 0, w; (w = user_word(k)) >= 0; k++) {
        jstring s = (*env)->NewString(env, words[w].s, words[w].n);
        const char *u = (*env)->GetStringUTFChars(env, s, NULL);
        fprintf(f, "%s\n", u);
        (*env)->ReleaseStringUTFChars(env, s, u);
        (*env)->DeleteLocalRef(env, s);
    }
    fclose(f);
    return JNI_TRUE;
}
F(jboolean, nativeSaveUserDictWithCut)(JNIEnv *env, jclass c, jstring p) { return Java_com_lantarex_ime_Engine_nativeSaveUserDict(env, c, p); }
F(jboolean, nativeSaveMoreDict)(JNIEnv *env, jclass c, jstring f, jstring t) { return JNI_TRUE; }
F(void, nativeInterruptSearching)(JNIEnv *env, jclass c) { }
F(jboolean, nativeClearHistory)(JNIEnv *env, jclass c) { return JNI_TRUE; }
F(jboolean, nativeIsNthResultEmoji)(JNIEnv *env, jclass c, jint i) { return JNI_FALSE; }
F(jboolean, nativeAddCustomWordFromCandidate)(JNIEnv *env, jclass c, jint i, jstring s) { return JNI_FALSE; }
