/*
 * Stand-in for the native JAtem library and the ATEM switcher it drives. The switcher is simulated
 * in memory and answers only at loopback IPv4 addresses (127.x.x.x); nothing is sent on any
 * network. The structs are laid out as jatem.AtemSwitcher, AtemInput and AtemMediaPlayer map them,
 * and every call returns 0 on success.
 */
#include <arpa/inet.h>
#include <stdbool.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

typedef struct {
	char longName[256];
	char shortName[16];
	int64_t inputId;
} AtemInput;

typedef struct {
	void *mediaPlayer;
	int type;
	int index;
} AtemMediaPlayer;

typedef struct {
	void *mSwitcher;
	void *mMixEffectBlock;
	void *mSwitcherMonitor;
	void *mMixEffectBlockMonitor;
	int numInputs;
	AtemInput *inputs;
	int numMediaPlayers;
	AtemMediaPlayer *mediaPlayers;
	int isConnected;
	int programChanged;
	int previewChanged;
} AtemSwitcher;

/* The simulated device state behind mMixEffectBlock and each media player's handle */
typedef struct {
	int64_t program, preview;
	bool fadeToBlack;
} MixEffectBlock;

typedef struct {
	bool playing, loop, atBeginning;
	int clipFrame;
} MediaPlayer;

enum { ATEM_OK, ATEM_NOT_READY, ATEM_NO_ANSWER, ATEM_UNKNOWN, ATEM_BAD_ARGUMENT };

static const AtemInput deviceInputs[] = {
	{"Black", "BLK", 0},
	{"Camera 1", "Cam1", 1},
	{"Camera 2", "Cam2", 2},
	{"Camera 3", "Cam3", 3},
	{"Camera 4", "Cam4", 4},
	{"Color Bars", "Bars", 1000},
	{"Media Player 1", "MP1", 3010},
	{"Media Player 2", "MP2", 3020},
};
#define NUM_INPUTS ((int) (sizeof deviceInputs / sizeof deviceInputs[0]))
#define NUM_MEDIA_PLAYERS 2

static bool initialised;

int initAtem(void) {
	initialised = true;
	return ATEM_OK;
}

int freeAtem(void) {
	if (!initialised)
		return ATEM_NOT_READY;
	initialised = false;
	return ATEM_OK;
}

bool isConnected(AtemSwitcher *sw) {
	return sw && sw->isConnected;
}

void disconnect(AtemSwitcher *sw) {
	if (!sw)
		return;
	for (int i = 0; i < sw->numMediaPlayers; i++)
		free(sw->mediaPlayers[i].mediaPlayer);
	free(sw->mediaPlayers);
	free(sw->inputs);
	free(sw->mMixEffectBlock);
	sw->mediaPlayers = NULL;
	sw->inputs = NULL;
	sw->mMixEffectBlock = NULL;
	sw->numMediaPlayers = 0;
	sw->numInputs = 0;
	sw->isConnected = 0;
}

int connectTo(const char *address, AtemSwitcher *sw) {
	struct in_addr addr;
	if (!initialised || !sw || !address)
		return ATEM_NOT_READY;
	if (inet_pton(AF_INET, address, &addr) != 1 || (ntohl(addr.s_addr) >> 24) != 127)
		return ATEM_NO_ANSWER;
	disconnect(sw);
	sw->inputs = malloc(sizeof deviceInputs);
	memcpy(sw->inputs, deviceInputs, sizeof deviceInputs);
	sw->numInputs = NUM_INPUTS;
	sw->mediaPlayers = calloc(NUM_MEDIA_PLAYERS, sizeof(AtemMediaPlayer));
	for (int i = 0; i < NUM_MEDIA_PLAYERS; i++) {
		sw->mediaPlayers[i].mediaPlayer = calloc(1, sizeof(MediaPlayer));
		sw->mediaPlayers[i].type = 1;
		sw->mediaPlayers[i].index = i;
	}
	sw->numMediaPlayers = NUM_MEDIA_PLAYERS;
	MixEffectBlock *block = calloc(1, sizeof(MixEffectBlock));
	block->program = deviceInputs[1].inputId;
	block->preview = deviceInputs[2].inputId;
	sw->mMixEffectBlock = block;
	sw->isConnected = 1;
	return ATEM_OK;
}

/* The mix effect block of a connected switcher while the library is initialised, else NULL */
static MixEffectBlock *blockOf(AtemSwitcher *sw) {
	return initialised && sw && sw->isConnected ? sw->mMixEffectBlock : NULL;
}

static int indexOfId(AtemSwitcher *sw, int64_t id) {
	for (int i = 0; sw && i < sw->numInputs; i++)
		if (sw->inputs[i].inputId == id)
			return i;
	return -1;
}

static int indexOfName(AtemSwitcher *sw, const char *name, bool shortName) {
	for (int i = 0; sw && name && i < sw->numInputs; i++)
		if (!strcmp(shortName ? sw->inputs[i].shortName : sw->inputs[i].longName, name))
			return i;
	return -1;
}

static int selectInput(AtemSwitcher *sw, int index, bool program) {
	MixEffectBlock *block = blockOf(sw);
	if (!block)
		return ATEM_NOT_READY;
	if (index < 0 || index >= sw->numInputs)
		return ATEM_UNKNOWN;
	if (program) {
		block->program = sw->inputs[index].inputId;
		sw->programChanged = 1;
	} else {
		block->preview = sw->inputs[index].inputId;
		sw->previewChanged = 1;
	}
	return ATEM_OK;
}

int setIndCurrentProgram(AtemSwitcher *sw, int index) {
	return selectInput(sw, index, true);
}

int setIndCurrentPreview(AtemSwitcher *sw, int index) {
	return selectInput(sw, index, false);
}

int setCurrentProgramId(AtemSwitcher *sw, long id) {
	return selectInput(sw, indexOfId(sw, id), true);
}

int setCurrentPreviewId(AtemSwitcher *sw, long id) {
	return selectInput(sw, indexOfId(sw, id), false);
}

int setCurrentProgramByShortName(AtemSwitcher *sw, const char *name) {
	return selectInput(sw, indexOfName(sw, name, true), true);
}

int setCurrentPreviewByShortName(AtemSwitcher *sw, const char *name) {
	return selectInput(sw, indexOfName(sw, name, true), false);
}

int setCurrentPreviewByName(AtemSwitcher *sw, const char *name) {
	return selectInput(sw, indexOfName(sw, name, false), false);
}

static int currentId(AtemSwitcher *sw, long *outId, bool program) {
	MixEffectBlock *block = blockOf(sw);
	if (!block)
		return ATEM_NOT_READY;
	if (!outId)
		return ATEM_BAD_ARGUMENT;
	*outId = program ? block->program : block->preview;
	return ATEM_OK;
}

int getCurrentProgramId(AtemSwitcher *sw, long *outId) {
	return currentId(sw, outId, true);
}

int getCurrentPreviewId(AtemSwitcher *sw, long *outId) {
	return currentId(sw, outId, false);
}

/* Copies the name of input id into out, NUL-terminated and cut to length bytes */
static int copyName(AtemSwitcher *sw, int64_t id, bool shortName, char *out, int length) {
	if (!blockOf(sw))
		return ATEM_NOT_READY;
	if (!out || length <= 0)
		return ATEM_BAD_ARGUMENT;
	int i = indexOfId(sw, id);
	if (i < 0)
		return ATEM_UNKNOWN;
	snprintf(out, length, "%s", shortName ? sw->inputs[i].shortName : sw->inputs[i].longName);
	return ATEM_OK;
}

int getProgramName(AtemSwitcher *sw, long id, char *out, int length) {
	return copyName(sw, id, false, out, length);
}

int getProgramShortName(AtemSwitcher *sw, long id, char *out, int length) {
	return copyName(sw, id, true, out, length);
}

int getCurrentProgramName(AtemSwitcher *sw, char *out, int length) {
	MixEffectBlock *block = blockOf(sw);
	return block ? copyName(sw, block->program, false, out, length) : ATEM_NOT_READY;
}

int getCurrentProgramShortName(AtemSwitcher *sw, char *out, int length) {
	MixEffectBlock *block = blockOf(sw);
	return block ? copyName(sw, block->program, true, out, length) : ATEM_NOT_READY;
}

/* The simulated transitions finish at once: program and preview change places */
int performCut(AtemSwitcher *sw) {
	MixEffectBlock *block = blockOf(sw);
	if (!block)
		return ATEM_NOT_READY;
	int64_t program = block->program;
	block->program = block->preview;
	block->preview = program;
	sw->programChanged = 1;
	sw->previewChanged = 1;
	return ATEM_OK;
}

int performAutoTransition(AtemSwitcher *sw) {
	return performCut(sw);
}

int performFadeToBlack(AtemSwitcher *sw) {
	MixEffectBlock *block = blockOf(sw);
	if (!block)
		return ATEM_NOT_READY;
	block->fadeToBlack = !block->fadeToBlack;
	return ATEM_OK;
}

static int playerOf(AtemSwitcher *sw, int id, MediaPlayer **player) {
	if (!blockOf(sw))
		return ATEM_NOT_READY;
	if (id < 0 || id >= sw->numMediaPlayers)
		return ATEM_UNKNOWN;
	*player = sw->mediaPlayers[id].mediaPlayer;
	return ATEM_OK;
}

int setMediaPlayerPlaying(AtemSwitcher *sw, int id, bool play) {
	MediaPlayer *player;
	int result = playerOf(sw, id, &player);
	if (result == ATEM_OK)
		player->playing = play;
	return result;
}

int setMediaPlayerLoop(AtemSwitcher *sw, int id, bool loop) {
	MediaPlayer *player;
	int result = playerOf(sw, id, &player);
	if (result == ATEM_OK)
		player->loop = loop;
	return result;
}

int setMediaPlayerAtBeginning(AtemSwitcher *sw, int id) {
	MediaPlayer *player;
	int result = playerOf(sw, id, &player);
	if (result == ATEM_OK) {
		player->atBeginning = true;
		player->clipFrame = 0;
	}
	return result;
}

int setMediaPlayerClipFrame(AtemSwitcher *sw, int id, int clipFrame) {
	MediaPlayer *player;
	int result = playerOf(sw, id, &player);
	if (result == ATEM_OK) {
		player->clipFrame = clipFrame;
		player->atBeginning = clipFrame == 0;
	}
	return result;
}

int setMediaPlayerSource(AtemSwitcher *sw, int id, int type, int source) {
	MediaPlayer *player;
	int result = playerOf(sw, id, &player);
	if (result == ATEM_OK) {
		sw->mediaPlayers[id].type = type;
		sw->mediaPlayers[id].index = source;
	}
	return result;
}
