package com.obtavan.puzzle.prison.bank.steal.money.fun;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessFileHandle;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.graphics.GL20;

import java.io.File;
import java.nio.IntBuffer;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.mockito.stubbing.Answer;

/**
 * Test helper: runs MainGame with the stand-in DoodleHelper on the headless backend, with a GL mock
 * whose shaders compile and link, and with its preferences in a fresh folder. Surefire gives each
 * test class its own JVM, so each class plays one game.
 */
public class HeadlessGame {
    public static MainGame game;

    public static void start() throws Exception {
        File prefs = java.nio.file.Files.createTempDirectory("prefs").toFile();
        GL20 gl = mock(GL20.class);
        Answer<Void> success = inv -> {
            int pname = inv.getArgument(1);
            boolean list = pname == GL20.GL_ACTIVE_ATTRIBUTES || pname == GL20.GL_ACTIVE_UNIFORMS;
            ((IntBuffer) inv.getArgument(2)).put(0, list ? 0 : 1);
            return null;
        };
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        doAnswer(success).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
        doAnswer(success).when(gl).glGetProgramiv(anyInt(), anyInt(), any());
        game = new MainGame(new LocalDoodleHelper());
        ApplicationListener withGl = new ApplicationListener() {
            public void create() {
                Gdx.gl = Gdx.gl20 = gl;
                game.create();
            }
            public void resize(int width, int height) { game.resize(width, height); }
            public void render() { game.render(); }
            public void pause() { game.pause(); }
            public void resume() { game.resume(); }
            public void dispose() { game.dispose(); }
        };
        new HeadlessApplication(withGl) {
            @Override
            public Preferences getPreferences(String name) {
                return new HeadlessPreferences(new HeadlessFileHandle(new File(prefs, name), Files.FileType.Absolute));
            }
        };
    }

    /** Runs the code on the render thread and returns its result. */
    public static <T> T call(Callable<T> code) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        Gdx.app.postRunnable(() -> {
            try {
                result.complete(code.call());
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        });
        return result.get(20, TimeUnit.SECONDS);
    }

    public static void run(Runnable code) throws Exception {
        call(() -> {
            code.run();
            return null;
        });
    }

    /** Lets frames pass until the condition, checked on the render thread, holds. */
    public static void waitFor(BooleanSupplier condition, float seconds) throws Exception {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (!call(condition::getAsBoolean)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }
}
