/*
 * Stand-in for the app's native library "fuhusec" (System.loadLibrary("fuhusec")), which is not part
 * of the recovered sources. It answers as a clean device would and hides nothing: every answer is
 * worked out from the call's own arguments.
 *   MainApplication.startSecurityChecker()  nothing to start
 *   MainApplication.hc(10 strings, Context) {"frd":"0_0","digest":"<sha-256 of the strings>"}
 *                                           ("frd" starting "0" = nothing detected)
 *   MainActivity.wvdb()                     false (no WebView debugger)
 *   MainActivity.getS(6 strings, int)       hex sha-256 of the arguments joined with '|'
 *   MainActivity.uts(byte[])                the bytes unchanged
 * Built by the pom (exec-maven-plugin, gcc -shared -fPIC) into target/native/libfuhusec.so.
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <string.h>

typedef struct { uint32_t h[8]; uint64_t len; unsigned char buf[64]; size_t n; } sha256;

static const uint32_t K[64] = {
  0x428a2f98,0x71374491,0xb5c0fbcf,0xe9b5dba5,0x3956c25b,0x59f111f1,0x923f82a4,0xab1c5ed5,
  0xd807aa98,0x12835b01,0x243185be,0x550c7dc3,0x72be5d74,0x80deb1fe,0x9bdc06a7,0xc19bf174,
  0xe49b69c1,0xefbe4786,0x0fc19dc6,0x240ca1cc,0x2de92c6f,0x4a7484aa,0x5cb0a9dc,0x76f988da,
  0x983e5152,0xa831c66d,0xb00327c8,0xbf597fc7,0xc6e00bf3,0xd5a79147,0x06ca6351,0x14292967,
  0x27b70a85,0x2e1b2138,0x4d2c6dfc,0x53380d13,0x650a7354,0x766a0abb,0x81c2c92e,0x92722c85,
  0xa2bfe8a1,0xa81a664b,0xc24b8b70,0xc76c51a3,0xd192e819,0xd6990624,0xf40e3585,0x106aa070,
  0x19a4c116,0x1e376c08,0x2748774c,0x34b0bcb5,0x391c0cb3,0x4ed8aa4a,0x5b9cca4f,0x682e6ff3,
  0x748f82ee,0x78a5636f,0x84c87814,0x8cc70208,0x90befffa,0xa4506ceb,0xbef9a3f7,0xc67178f2};

#define ROR(x, n) (((x) >> (n)) | ((x) << (32 - (n))))

static void block(sha256 *s, const unsigned char *p) {
  uint32_t w[64], a, b, c, d, e, f, g, h, t1, t2;
  for (int i = 0; i < 16; i++) w[i] = (uint32_t)p[4*i] << 24 | (uint32_t)p[4*i+1] << 16 | (uint32_t)p[4*i+2] << 8 | p[4*i+3];
  for (int i = 16; i < 64; i++)
    w[i] = (ROR(w[i-2], 17) ^ ROR(w[i-2], 19) ^ (w[i-2] >> 10)) + w[i-7]
         + (ROR(w[i-15], 7) ^ ROR(w[i-15], 18) ^ (w[i-15] >> 3)) + w[i-16];
  a = s->h[0]; b = s->h[1]; c = s->h[2]; d = s->h[3]; e = s->h[4]; f = s->h[5]; g = s->h[6]; h = s->h[7];
  for (int i = 0; i < 64; i++) {
    t1 = h + (ROR(e, 6) ^ ROR(e, 11) ^ ROR(e, 25)) + ((e & f) ^ (~e & g)) + K[i] + w[i];
    t2 = (ROR(a, 2) ^ ROR(a, 13) ^ ROR(a, 22)) + ((a & b) ^ (a & c) ^ (b & c));
    h = g; g = f; f = e; e = d + t1; d = c; c = b; b = a; a = t1 + t2;
  }
  s->h[0] += a; s->h[1] += b; s->h[2] += c; s->h[3] += d; s->h[4] += e; s->h[5] += f; s->h[6] += g; s->h[7] += h;
}

static void sha_init(sha256 *s) {
  static const uint32_t iv[8] = {0x6a09e667,0xbb67ae85,0x3c6ef372,0xa54ff53a,0x510e527f,0x9b05688c,0x1f83d9ab,0x5be0cd19};
  memcpy(s->h, iv, sizeof iv); s->len = 0; s->n = 0;
}

static void sha_add(sha256 *s, const void *data, size_t len) {
  const unsigned char *p = data;
  s->len += len;
  while (len--) { s->buf[s->n++] = *p++; if (s->n == 64) { block(s, s->buf); s->n = 0; } }
}

/* Writes the digest as 64 lower-case hex digits and a NUL into out. */
static void sha_hex(sha256 *s, char out[65]) {
  uint64_t bits = s->len * 8;
  unsigned char pad = 0x80, zero = 0, l[8];
  sha_add(s, &pad, 1);
  while (s->n != 56) sha_add(s, &zero, 1);
  for (int i = 0; i < 8; i++) l[i] = (unsigned char)(bits >> (56 - 8 * i));
  sha_add(s, l, 8);
  for (int i = 0; i < 8; i++) sprintf(out + 8 * i, "%08x", s->h[i]);
}

/* Adds the string's UTF-8 bytes (null counts as empty) followed by '|'. */
static void add_str(JNIEnv *env, sha256 *s, jstring str) {
  if (str != NULL) {
    const char *c = (*env)->GetStringUTFChars(env, str, NULL);
    if (c != NULL) { sha_add(s, c, strlen(c)); (*env)->ReleaseStringUTFChars(env, str, c); }
  }
  sha_add(s, "|", 1);
}

JNIEXPORT void JNICALL Java_net_jalvovan_MainApplication_startSecurityChecker(JNIEnv *env, jobject self) {
  (void)env; (void)self;
}

JNIEXPORT jstring JNICALL Java_net_jalvovan_MainApplication_hc(JNIEnv *env, jobject self,
    jstring uid, jstring name, jstring email, jstring sessionKey, jstring code, jstring type, jstring pid,
    jstring userAgent, jstring deviceId, jstring flags, jobject context) {
  (void)self; (void)context;
  jstring args[10] = {uid, name, email, sessionKey, code, type, pid, userAgent, deviceId, flags};
  sha256 s; char hex[65], json[128];
  sha_init(&s);
  for (int i = 0; i < 10; i++) add_str(env, &s, args[i]);
  sha_hex(&s, hex);
  snprintf(json, sizeof json, "{\"frd\":\"0_0\",\"digest\":\"%s\"}", hex);
  return (*env)->NewStringUTF(env, json);
}

JNIEXPORT jboolean JNICALL Java_net_jalvovan_MainActivity_wvdb(JNIEnv *env, jobject self) {
  (void)env; (void)self;
  return JNI_FALSE;
}

JNIEXPORT jstring JNICALL Java_net_jalvovan_MainActivity_getS(JNIEnv *env, jobject self,
    jstring name, jstring nc, jstring model, jstring release, jstring fingerprint, jstring sub, jint anonymous) {
  (void)self;
  jstring args[6] = {name, nc, model, release, fingerprint, sub};
  sha256 s; char hex[65], num[16];
  sha_init(&s);
  for (int i = 0; i < 6; i++) add_str(env, &s, args[i]);
  snprintf(num, sizeof num, "%d", (int)anonymous);
  sha_add(&s, num, strlen(num));
  sha_hex(&s, hex);
  return (*env)->NewStringUTF(env, hex);
}

JNIEXPORT jbyteArray JNICALL Java_net_jalvovan_MainActivity_uts(JNIEnv *env, jobject self, jbyteArray input) {
  (void)self;
  if (input == NULL) return NULL;
  jsize n = (*env)->GetArrayLength(env, input);
  jbyteArray out = (*env)->NewByteArray(env, n);
  jbyte *b = (*env)->GetByteArrayElements(env, input, NULL);
  if (out != NULL && b != NULL) (*env)->SetByteArrayRegion(env, out, 0, n, b);
  if (b != NULL) (*env)->ReleaseByteArrayElements(env, input, b, JNI_ABORT);
  return out;
}
