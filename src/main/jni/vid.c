/*
 * Natives of com.solvoro.talkingfox.video.log.VideoEncoder: writes an MP4 with MPEG-4 video (from
 * RGBA frames, through libswscale) and AAC audio (from mono 16-bit PCM), over Debian's libavformat
 * and libavcodec.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <libavcodec/avcodec.h>
#include <libavformat/avformat.h>
#include <libavutil/channel_layout.h>
#include <libavutil/log.h>
#include <libswscale/swscale.h>

typedef struct {
	AVFormatContext *fmt;
	AVCodecContext *venc, *aenc;
	AVStream *vst, *ast;
	struct SwsContext *sws;
	AVFrame *vframe, *aframe;
	AVPacket *pkt;
	int width, height;
	int64_t vpts, apts;
	int abuffered;	/* samples waiting in aframe */
	int ok;
} Encoder;

static int drain(Encoder *e, AVCodecContext *c, AVStream *st)
{
	int ret;
	while ((ret = avcodec_receive_packet(c, e->pkt)) >= 0) {
		av_packet_rescale_ts(e->pkt, c->time_base, st->time_base);
		e->pkt->stream_index = st->index;
		if (av_interleaved_write_frame(e->fmt, e->pkt) < 0)
			return -1;
	}
	return ret == AVERROR(EAGAIN) || ret == AVERROR_EOF ? 0 : -1;
}

static int encode(Encoder *e, AVCodecContext *c, AVStream *st, AVFrame *frame)
{
	if (avcodec_send_frame(c, frame) < 0)
		return -1;
	return drain(e, c, st);
}

static void release(Encoder *e)
{
	if (e->fmt && e->fmt->pb)
		avio_closep(&e->fmt->pb);
	avformat_free_context(e->fmt);
	avcodec_free_context(&e->venc);
	avcodec_free_context(&e->aenc);
	sws_freeContext(e->sws);
	av_frame_free(&e->vframe);
	av_frame_free(&e->aframe);
	av_packet_free(&e->pkt);
	free(e);
}

static AVCodecContext *open_codec(Encoder *e, enum AVCodecID id, AVStream **st, void (*setup)(AVCodecContext *, void *), void *arg)
{
	const AVCodec *codec = avcodec_find_encoder(id);
	AVCodecContext *c;
	if (!codec)
		return NULL;
	c = avcodec_alloc_context3(codec);
	if (!c)
		return NULL;
	setup(c, arg);
	if (e->fmt->oformat->flags & AVFMT_GLOBALHEADER)
		c->flags |= AV_CODEC_FLAG_GLOBAL_HEADER;
	*st = avformat_new_stream(e->fmt, NULL);
	if (!*st || avcodec_open2(c, codec, NULL) < 0 || avcodec_parameters_from_context((*st)->codecpar, c) < 0) {
		avcodec_free_context(&c);
		return NULL;
	}
	(*st)->time_base = c->time_base;
	return c;
}

static void setup_video(AVCodecContext *c, void *arg)
{
	int *p = arg;	/* width, height, fps */
	c->width = p[0];
	c->height = p[1];
	c->time_base = (AVRational) { 1, p[2] };
	c->framerate = (AVRational) { p[2], 1 };
	c->pix_fmt = AV_PIX_FMT_YUV420P;
	c->gop_size = p[2];
	c->bit_rate = 800000;
}

static void setup_audio(AVCodecContext *c, void *arg)
{
	int rate = *(int *) arg;
	c->sample_fmt = AV_SAMPLE_FMT_FLTP;
	c->sample_rate = rate;
	c->time_base = (AVRational) { 1, rate };
	av_channel_layout_default(&c->ch_layout, 1);
	c->bit_rate = 32000;
}

JNIEXPORT jlong JNICALL Java_com_solvoro_talkingfox_video_log_VideoEncoder_open(JNIEnv *env, jclass cls, jstring jpath,
		jint width, jint height, jint fps, jint sampleRate)
{
	const char *path = (*env)->GetStringUTFChars(env, jpath, NULL);
	Encoder *e = calloc(1, sizeof(Encoder));
	int vargs[3] = { width, height, fps };
	int arate = sampleRate;
	av_log_set_level(AV_LOG_ERROR);
	if (!e || avformat_alloc_output_context2(&e->fmt, NULL, "mp4", path) < 0)
		goto fail;
	e->width = width;
	e->height = height;
	e->venc = open_codec(e, AV_CODEC_ID_MPEG4, &e->vst, setup_video, vargs);
	e->aenc = open_codec(e, AV_CODEC_ID_AAC, &e->ast, setup_audio, &arate);
	if (!e->venc || !e->aenc)
		goto fail;
	e->sws = sws_getContext(width, height, AV_PIX_FMT_RGBA, width, height, AV_PIX_FMT_YUV420P, SWS_BILINEAR, NULL, NULL, NULL);
	e->vframe = av_frame_alloc();
	e->aframe = av_frame_alloc();
	e->pkt = av_packet_alloc();
	if (!e->sws || !e->vframe || !e->aframe || !e->pkt)
		goto fail;
	e->vframe->format = AV_PIX_FMT_YUV420P;
	e->vframe->width = width;
	e->vframe->height = height;
	e->aframe->format = AV_SAMPLE_FMT_FLTP;
	e->aframe->nb_samples = e->aenc->frame_size;
	e->aframe->sample_rate = sampleRate;
	av_channel_layout_copy(&e->aframe->ch_layout, &e->aenc->ch_layout);
	if (av_frame_get_buffer(e->vframe, 0) < 0 || av_frame_get_buffer(e->aframe, 0) < 0)
		goto fail;
	if (avio_open(&e->fmt->pb, path, AVIO_FLAG_WRITE) < 0 || avformat_write_header(e->fmt, NULL) < 0)
		goto fail;
	e->ok = 1;
	(*env)->ReleaseStringUTFChars(env, jpath, path);
	return (jlong) (intptr_t) e;
fail:
	(*env)->ReleaseStringUTFChars(env, jpath, path);
	if (e)
		release(e);
	return 0;
}

JNIEXPORT jboolean JNICALL Java_com_solvoro_talkingfox_video_log_VideoEncoder_writeVideoFrame(JNIEnv *env, jclass cls,
		jlong handle, jbyteArray jrgba)
{
	Encoder *e = (Encoder *) (intptr_t) handle;
	jbyte *rgba;
	const uint8_t *src[1];
	int stride[1] = { e->width * 4 };
	if (!e->ok || (*env)->GetArrayLength(env, jrgba) < e->width * e->height * 4 || av_frame_make_writable(e->vframe) < 0)
		return e->ok = 0;
	rgba = (*env)->GetByteArrayElements(env, jrgba, NULL);
	src[0] = (const uint8_t *) rgba;
	sws_scale(e->sws, src, stride, 0, e->height, e->vframe->data, e->vframe->linesize);
	(*env)->ReleaseByteArrayElements(env, jrgba, rgba, JNI_ABORT);
	e->vframe->pts = e->vpts++;
	if (encode(e, e->venc, e->vst, e->vframe) < 0)
		e->ok = 0;
	return e->ok;
}

static int flush_audio_frame(Encoder *e)
{
	e->aframe->nb_samples = e->abuffered;
	e->aframe->pts = e->apts;
	e->apts += e->abuffered;
	e->abuffered = 0;
	return encode(e, e->aenc, e->ast, e->aframe);
}

JNIEXPORT jboolean JNICALL Java_com_solvoro_talkingfox_video_log_VideoEncoder_writeAudio(JNIEnv *env, jclass cls,
		jlong handle, jshortArray jsamples, jint offset, jint count)
{
	Encoder *e = (Encoder *) (intptr_t) handle;
	jshort *samples;
	int i;
	if (!e->ok || offset < 0 || count < 0 || offset + count > (*env)->GetArrayLength(env, jsamples))
		return e->ok = 0;
	samples = (*env)->GetShortArrayElements(env, jsamples, NULL);
	for (i = 0; i < count && e->ok; i++) {
		if (e->abuffered == 0 && av_frame_make_writable(e->aframe) < 0) {
			e->ok = 0;
			break;
		}
		((float *) e->aframe->data[0])[e->abuffered++] = samples[offset + i] / 32768.0f;
		if (e->abuffered == e->aenc->frame_size && flush_audio_frame(e) < 0)
			e->ok = 0;
	}
	(*env)->ReleaseShortArrayElements(env, jsamples, samples, JNI_ABORT);
	return e->ok;
}

JNIEXPORT jboolean JNICALL Java_com_solvoro_talkingfox_video_log_VideoEncoder_close(JNIEnv *env, jclass cls, jlong handle)
{
	Encoder *e = (Encoder *) (intptr_t) handle;
	int ok = e->ok;
	if (ok && e->abuffered > 0 && flush_audio_frame(e) < 0)
		ok = 0;
	if (ok && (encode(e, e->venc, e->vst, NULL) < 0 || encode(e, e->aenc, e->ast, NULL) < 0))
		ok = 0;
	if (ok && av_write_trailer(e->fmt) < 0)
		ok = 0;
	release(e);
	return ok ? JNI_TRUE : JNI_FALSE;
}
