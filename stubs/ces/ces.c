/*
 * Stand-in for the native licence client library that com.norberen.rms.CesAdmin loads
 * (libcesadmin64.so and libmfprnta64.so on a 64-bit JVM). The real library is the client of a
 * licence server; this stand-in has no licence server behind it, so every licence operation
 * refuses: feature, licence, commuter and client queries report that there is nothing, and
 * adding, deleting, revoking and commuting licences fail with STANDIN_REFUSED.
 *
 * What is real: the settings (cesGetIni/cesSetIni read and write the ces.ini that
 * Utility.initProperties reads: $MFCES_INIT_LOCATION, else the default path) and the lock codes,
 * computed from this machine (/etc/machine-id or gethostid(), and the host name).
 *
 * Status codes: every native returns its own code directly (0 = success, MFCES_* codes for the
 * settings and standalone calls, VLS_* codes for the server calls), so DecodeRetcode
 * (MFCancelPrintJob) and ResetPrinter (MFResetPrinter) hand the code back unchanged.
 *
 * Only the natives that the program's jobs reach are exported (program.md, section 2A).
 * Built twice: libcesadmin64.so from this file, libmfprnta64.so with -DCES_EMPTY (exports nothing).
 */
#ifndef CES_EMPTY
#include <jni.h>
#include <errno.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <ctype.h>
#include <unistd.h>
#include <sys/stat.h>

#define P(name) JNIEXPORT jint JNICALL Java_com_norberen_ces_ceswrapper_##name
#define PS(name) JNIEXPORT jstring JNICALL Java_com_norberen_ces_ceswrapper_##name

enum { /* MFCES codes (ceswrapper constants) */
    MFCES_ERROR_INVALID_PARAMETER = 1, MFCES_ERROR_INI_NOT_FOUND = 6, MFCES_ERROR_OUT_OF_MEMORY = 8,
    MFCES_ERROR_END_OF_COLLECTION = 13, MFCES_ERROR_INI_FOLDER = 14, MFCES_ERROR_INI_ACCESS = 28 };
enum { /* VLS codes (ceswrapper / ProductDatabase constants) */
    VLS_NO_MORE_FEATURES = 10, VLS_NO_SUCH_FEATURE = 18, VLS_NO_MORE_COMMUTER_CODE = 72,
    VLS_NO_MORE_LICENSES = 139 };
enum { STANDIN_REFUSED = 200 }; /* this stand-in's own code: the licence operation is refused */

/* ---------- ces.ini ---------- */

static const char *ini_path(void)
{
    const char *p = getenv("MFCES_INIT_LOCATION");  /* as Utility.initProperties: any value wins */
    return p ? p : "/var/microfocuslicensing/bin/ces.ini";
}

/* Reads the whole file; returns 0 or an MFCES code. */
static int read_file(const char *path, char **out, size_t *len)
{
    struct stat st;
    if (stat(path, &st) != 0)
        return errno == ENOENT || errno == ENOTDIR ? MFCES_ERROR_INI_NOT_FOUND : MFCES_ERROR_INI_ACCESS;
    if (S_ISDIR(st.st_mode))
        return MFCES_ERROR_INI_FOLDER;
    FILE *f = fopen(path, "rb");
    if (!f)
        return MFCES_ERROR_INI_ACCESS;
    char *buf = malloc((size_t)st.st_size + 1);
    size_t n = buf ? fread(buf, 1, (size_t)st.st_size, f) : 0;
    fclose(f);
    if (!buf)
        return MFCES_ERROR_OUT_OF_MEMORY;
    buf[n] = 0;
    *out = buf;
    *len = n;
    return 0;
}

static void trim(const char **b, const char **e)
{
    while (*b < *e && isspace((unsigned char)**b)) (*b)++;
    while (*e > *b && isspace((unsigned char)(*e)[-1])) (*e)--;
}

static int same(const char *b, const char *e, const char *s)
{
    return (size_t)(e - b) == strlen(s) && strncasecmp(b, s, (size_t)(e - b)) == 0;
}

/* Splits "SECTION:key" (the native name format). */
static int split_name(const char *name, char *sec, size_t n)
{
    const char *c = strchr(name, ':');
    if (!c || (size_t)(c - name) >= n || !c[1])
        return -1;
    memcpy(sec, name, (size_t)(c - name));
    sec[c - name] = 0;
    return (int)(c - name) + 1;
}

/*
 * One pass over the file, INI rules as commons-configuration2 reads them: "[section]" lines,
 * "key=value" or "key:value" (first separator), ';'/'#' comments, names compared ignoring case.
 * Finds the first entry of key in section: vb..ve = its raw value. *ins = where a new entry of
 * the section goes (after its last entry, or after its header), or NULL if there is no section.
 */
static int ini_find(char *buf, const char *sec, const char *key, const char **vb, const char **ve,
                    char **ins)
{
    int in = 0;
    *ins = NULL;
    for (char *l = buf; *l; ) {
        char *end = strchr(l, '\n'), *next = end ? end + 1 : l + strlen(l);
        const char *b = l, *e = end ? end : next;
        trim(&b, &e);
        if (b < e && *b == '[') {
            const char *cb = b + 1, *ce = memchr(cb, ']', (size_t)(e - cb));
            if (!ce) ce = e;
            trim(&cb, &ce);
            in = same(cb, ce, sec);
            if (in) *ins = next;
        } else if (in && b < e && *b != ';' && *b != '#') {
            const char *sep = b;
            while (sep < e && *sep != '=' && *sep != ':') sep++;
            const char *kb = b, *ke = sep;
            trim(&kb, &ke);
            *ins = next;
            if (sep < e && same(kb, ke, key)) {
                *vb = sep + 1; *ve = e;
                trim(vb, ve);
                return 1;
            }
        }
        l = next;
    }
    return 0;
}

/* Value text as the program's INI reader sees it: quotes removed, or an inline comment cut. */
static void ini_value(const char *b, const char *e, char *out, size_t n)
{
    size_t k = 0;
    if (b < e && (*b == '"' || *b == '\'')) {
        char q = *b++;
        for (; b < e && *b != q && k + 1 < n; b++) {
            if (*b == '\\' && b + 1 < e && b[1] == q) b++;
            out[k++] = *b;
        }
    } else {
        for (const char *s = b; s < e && k + 1 < n; s++) {
            if ((*s == ';' || *s == '#') && s > b && isspace((unsigned char)s[-1])) break;
            out[k++] = *s;
        }
        while (k > 0 && isspace((unsigned char)out[k - 1])) k--;
    }
    out[k] = 0;
}

/* Looks a value up; returns 0 (found, out set), 1 (absent) or an MFCES code. */
static int ini_get(const char *name, char *out, size_t n)
{
    char sec[128], *buf, *ins;
    size_t len;
    const char *vb, *ve;
    int k = split_name(name, sec, sizeof sec), rc;
    out[0] = 0;
    if (k < 0)
        return MFCES_ERROR_INVALID_PARAMETER;
    if ((rc = read_file(ini_path(), &buf, &len)) != 0)
        return rc;
    rc = ini_find(buf, sec, name + k, &vb, &ve, &ins) ? 0 : 1;
    if (rc == 0)
        ini_value(vb, ve, out, n);
    free(buf);
    return rc;
}

/* Sets a value in place, or adds it to its section (made if missing); other lines are kept. */
static int ini_set(const char *name, const char *value)
{
    char sec[128], *buf, *ins;
    size_t len;
    const char *vb, *ve;
    int k = split_name(name, sec, sizeof sec), rc;
    if (k < 0)
        return MFCES_ERROR_INVALID_PARAMETER;
    if ((rc = read_file(ini_path(), &buf, &len)) != 0)
        return rc;
    const char *key = name + k, *tail;
    char *head_end;
    FILE *f;
    int found = ini_find(buf, sec, key, &vb, &ve, &ins);
    if (found) {
        head_end = (char *)vb;             /* keep the line up to its value, the rest after it */
        tail = ve;
    } else {
        head_end = ins ? ins : buf + len;  /* new line after the section's last entry, or at the end */
        tail = head_end;
    }
    if (!(f = fopen(ini_path(), "wb"))) {
        free(buf);
        return MFCES_ERROR_INI_ACCESS;
    }
    fwrite(buf, 1, (size_t)(head_end - buf), f);
    if (!found) {
        if (head_end > buf && head_end[-1] != '\n') fputc('\n', f);
        if (!ins) {
            fputc('[', f);
            for (const char *s = sec; *s; s++) fputc(tolower((unsigned char)*s), f);
            fputs("]\n", f);
        }
        fprintf(f, "%s=%s\n", key, value);
    } else {
        fputs(value, f);
    }
    fwrite(tail, 1, (size_t)(buf + len - tail), f);
    rc = ferror(f) ? MFCES_ERROR_INI_ACCESS : 0;
    if (fclose(f) != 0) rc = MFCES_ERROR_INI_ACCESS;
    free(buf);
    return rc;
}

/* ---------- lock codes from this machine ---------- */

static unsigned long long fnv(unsigned long long h, const char *s)
{
    for (; *s; s++) { h ^= (unsigned char)*s; h *= 1099511628211ULL; }
    return h;
}

/* Hashes the facts for the selector bits this machine has; returns the criteria used (0 = none). */
static int lock_hash(int type, unsigned long long *h)
{
    char id[128] = "", host[256] = "", tag[32];
    FILE *f = fopen("/etc/machine-id", "r");
    if (!f) f = fopen("/var/lib/dbus/machine-id", "r");
    if (f) {
        if (!fgets(id, sizeof id, f)) id[0] = 0;
        fclose(f);
        id[strcspn(id, "\r\n")] = 0;
    }
    if (!id[0]) snprintf(id, sizeof id, "%lx", (unsigned long)gethostid());
    if (gethostname(host, sizeof host - 1) != 0) host[0] = 0;
    int crit = 0;
    *h = 14695981039346656037ULL;
    for (unsigned bit = 1; bit && bit <= (unsigned)type; bit <<= 1) {
        const char *fact = bit == 0x8 ? host : id;   /* 0x8 = host name; the other bits: machine id */
        if (!(type & bit) || !fact[0]) continue;
        snprintf(tag, sizeof tag, "%x:", bit);
        *h = fnv(fnv(*h, tag), fact);
        crit |= (int)bit;
    }
    return crit;
}

P(MFCESDyn_1cesGetLockCode)(JNIEnv *env, jobject self, jint type, jintArray buffer)
{
    unsigned long long h;
    jint v[2] = { 0, 0 };
    v[0] = type > 0 ? lock_hash(type, &h) : 0;
    if (v[0]) v[1] = (jint)(h ^ (h >> 32));
    if (buffer && (*env)->GetArrayLength(env, buffer) >= 2)
        (*env)->SetIntArrayRegion(env, buffer, 0, 2, v);
    return v[0] ? 0 : MFCES_ERROR_INVALID_PARAMETER;
}

PS(MFCESDyn_1cesGetNewLockCode)(JNIEnv *env, jobject self, jint type)
{
    unsigned long long h;
    char code[32] = "";
    if (type > 0 && lock_hash(type, &h)) {
        h = fnv(h, "new-format");
        snprintf(code, sizeof code, "%04X-%04X-%04X-%04X", (unsigned)(h >> 48) & 0xFFFF,
                 (unsigned)(h >> 32) & 0xFFFF, (unsigned)(h >> 16) & 0xFFFF, (unsigned)h & 0xFFFF);
    }
    return (*env)->NewStringUTF(env, code);
}

/* ---------- settings natives ---------- */

PS(MFCESDyn_1cesGetIni)(JNIEnv *env, jobject self, jstring name, jint size)
{
    char val[4096] = "";
    if (name) {
        const char *n = (*env)->GetStringUTFChars(env, name, NULL);
        if (!n) return NULL;
        ini_get(n, val, size > 0 && (size_t)size < sizeof val ? (size_t)size : sizeof val);
        (*env)->ReleaseStringUTFChars(env, name, n);
    }
    return (*env)->NewStringUTF(env, val);
}

P(MFCESDyn_1cesSetIni)(JNIEnv *env, jobject self, jstring name, jstring value)
{
    if (!name) return MFCES_ERROR_INVALID_PARAMETER;
    const char *n = (*env)->GetStringUTFChars(env, name, NULL);
    const char *v = value ? (*env)->GetStringUTFChars(env, value, NULL) : "";
    int rc = n && v ? ini_set(n, v) : MFCES_ERROR_OUT_OF_MEMORY;
    if (n) (*env)->ReleaseStringUTFChars(env, name, n);
    if (value && v) (*env)->ReleaseStringUTFChars(env, value, v);
    return rc;
}

/* ---------- status codes and messages ---------- */

P(MFCancelPrintJob)(JNIEnv *env, jobject self, jint raw) { return raw; }
P(MFResetPrinter)(JNIEnv *env, jobject self, jint raw) { return raw; }

PS(MFCESDyn_1GetErrorMsg)(JNIEnv *env, jobject self, jstring context, jint code)
{
    char msg[160];
    const char *m;
    switch (code) {
    case 0: m = "Success"; break;
    case MFCES_ERROR_INVALID_PARAMETER: m = "Invalid parameter"; break;
    case MFCES_ERROR_INI_NOT_FOUND: m = "The settings file ces.ini was not found (see MFCES_INIT_LOCATION)"; break;
    case MFCES_ERROR_OUT_OF_MEMORY: m = "Out of memory"; break;
    case MFCES_ERROR_END_OF_COLLECTION: m = "No more standalone licenses"; break;
    case MFCES_ERROR_INI_FOLDER: m = "The settings path is a folder, not the ces.ini file"; break;
    case MFCES_ERROR_INI_ACCESS: m = "The settings file ces.ini cannot be read or written"; break;
    case VLS_NO_MORE_FEATURES: m = "No more features"; break;
    case VLS_NO_SUCH_FEATURE: m = "No such feature"; break;
    case VLS_NO_MORE_COMMUTER_CODE: m = "No more commuter codes"; break;
    case VLS_NO_MORE_LICENSES: m = "No more licenses"; break;
    case STANDIN_REFUSED: m = "The license server refused the request: no license can be added, "
                              "deleted, revoked or commuted here"; break;
    default: snprintf(msg, sizeof msg, "License error %d", (int)code); m = msg;
    }
    return (*env)->NewStringUTF(env, m);
}

/* ---------- calls that only succeed ---------- */

P(MFPrint_1GetPrintersList)(JNIEnv *env, jobject self, jstring client) { return 0; }
P(MFCESDyn_1SetAutoHandleErrors)(JNIEnv *env, jobject self, jint on) { return 0; }
P(MFCESDyn_1CleanUp)(JNIEnv *env, jobject self) { return 0; }
P(MFCESDyn_1NewHostname)(JNIEnv *env, jobject self, jstring h) { return 0; }
P(MFCESDyn_1UsageHost)(JNIEnv *env, jobject self, jstring h, jint port) { return 0; }
P(MFCESDyn_1UpdateAutoCommute)(JNIEnv *env, jobject self, jstring d) { return 0; }
P(MFCESDyn_1VLSSetContactServer)(JNIEnv *env, jobject self, jstring h) { return 0; }
P(MFCESDyn_1VLSsetPort)(JNIEnv *env, jobject self, jint port) { return 0; }
P(MFCESDyn_1NewLics)(JNIEnv *env, jobject self) { return 0; }

/* ---------- licence queries: there is nothing ---------- */

P(MFCESDyn_1VLSGetCommuterInfo)(JNIEnv *env, jobject self, jint i, jobject o) { return VLS_NO_MORE_COMMUTER_CODE; }
P(MFCESDyn_1VLSGetFeatureInfo)(JNIEnv *env, jobject self, jint i, jobject o) { return VLS_NO_MORE_FEATURES; }
P(MFCESDyn_1VLSGetLicenseInfo)(JNIEnv *env, jobject self, jint f, jint i, jobject o) { return VLS_NO_MORE_LICENSES; }
P(MFCESDyn_1VLSGetClientInfo)(JNIEnv *env, jobject self, jstring f, jstring v, jint i, jobject o) { return VLS_NO_SUCH_FEATURE; }

static void set_int(JNIEnv *env, jobject self, const char *field, jint v)
{
    jclass c = (*env)->FindClass(env, "com/norberen/ces/ceswrapper");
    jfieldID id = c ? (*env)->GetFieldID(env, c, field, "I") : NULL;
    if (id) (*env)->SetIntField(env, self, id, v);  /* else the Java error stays pending */
}

/*
 * Standalone licences: the lines of the lsfile named in ces.ini. The stand-in has no vendor key
 * to verify a licence with, so it accepts none of them and the walk ends at once. gfi_index
 * (the wrapper's cursor; -1 restarts) is moved past the lines that were checked.
 */
static int licence_accepted(const char *line) { return 0; }

P(MFCESDyn_1cesGetFeatureInfo)(JNIEnv *env, jobject self, jint index, jobject info)
{
    char path[4096], line[8192];
    int pos = 0, from = index < 0 ? 0 : index;
    FILE *f;
    if (ini_get("ENVIRONMENT:lsfile", path, sizeof path) == 0 && path[0] && (f = fopen(path, "r"))) {
        while (fgets(line, sizeof line, f))
            if (pos++ >= from && line[0] != '#' && licence_accepted(line))
                break;                      /* never: an accepted licence would be filled here */
        fclose(f);
    }
    set_int(env, self, "gfi_index", pos > from ? pos : from);
    return MFCES_ERROR_END_OF_COLLECTION;
}

/* ---------- licence changes: refused ---------- */

P(MFCESDyn_1VLSaddFeatureToFile)(JNIEnv *env, jobject self, jstring lic) { return STANDIN_REFUSED; }

PS(MFCESDyn_1VLSdeleteLicenseFromFile)(JNIEnv *env, jobject self, jstring feat, jstring ver, jstring hash)
{
    set_int(env, self, "dff_retcode", STANDIN_REFUSED);
    return (*env)->NewStringUTF(env, "");
}

PS(MFCESDyn_1VLSrevokeLicense)(JNIEnv *env, jobject self, jstring client, jstring feat, jstring ver, jstring secret, jint count)
{
    set_int(env, self, "rl_retcode", STANDIN_REFUSED);
    return (*env)->NewStringUTF(env, "");
}

P(MFCESDyn_1VLSgetAndInstallCommuterCode)(JNIEnv *env, jobject self, jstring feat, jstring ver, jintArray data) { return STANDIN_REFUSED; }
P(MFCESDyn_1VLSuninstallAndReturnCommuterCode)(JNIEnv *env, jobject self, jstring feat, jstring ver) { return STANDIN_REFUSED; }

#endif /* CES_EMPTY */
