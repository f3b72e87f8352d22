/*
 * Shows an about page for the current dictionary in a WebView. onCreate sets the window title from
 * the brand string and the locale, and installs a link handler that passes http, https and file
 * links to another app. It also checks once per process whether the assets hold about.html, and
 * takes the launcher from the application. onResume then either fills that asset as a template
 * from the static infoMap, or builds the whole page in code through updateInfoHtml. Both paths
 * read dictionary, sound and morphology info from the launcher's current dictionary.
 */
package com.evrivo.duden.duden_spelling_dictionary;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.evrivo.engine.IDictionaryInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class AboutActivity extends Activity
{
    private WebView webView;
    private String brand;
    /**
     * Static, so every instance shares it and it survives between resumes. Keys are InfoKey names,
     * and the values fill the ${...} placeholders of about.html. Entries are only added, never
     * removed, so a sound_number written on an earlier resume stays in the map.
     */
    private static HashMap infoMap = new HashMap();
    private StringBuffer html = new StringBuffer();
    private static Boolean hasAboutHtml = null;
    private static String cachedBrand = null;

    private Launcher launcher;

    private IDictionaryInfo dictionaryInfo;
    private IDictionaryInfo soundDictionaryInfo = null;
    private IDictionaryInfo morphoDictionaryInfo = null;

    private void appendLink(String text)
    {
        if (text == null) text = "Not found Info";

        html.append("<a href=\"");
        if (text.startsWith("http"))
        {
            html.append(text);
        } else
        {
            html.append("http://").append(text);
        }
        html.append("\">");
        html.append(text);
        html.append("</a><BR>");
    }

    /**
     * Builds the page in code, in this order: title, optional logo, app and dictionary versions,
     * licence state, feedback text, company and web links, dictionary contact details, then sound
     * and morphology sections. It then loads the page into the WebView and does nothing while
     * launcher is null.
     */
    private void updateInfoHtml()
    {
    	if (launcher != null)
    	{
    		int langDisplay = Utils.getDisplayLanguage(this, ClientState.getLanguage().getCode());

    		Dictionary dict = launcher.getDictionary();
	        dictionaryInfo = dict.getInfo();

			soundDictionaryInfo = dict.getSoundInfo();

	        html = new StringBuffer();
	        html.append("<HTML><BODY>");
	        html.append("<B><p align=\"center\">");

			final String appName;
			String title = getString(R.string.title);
			Log.d("brand", brand);
			// A non-empty title resource wins. Otherwise the name comes from text field 0 of the
			// dictionary info: dictionary IDs in specialDictIds use the Polish text, one brand
			// uses its own format string, and every other case gets " for Android" appended.
			if (TextUtils.isEmpty(title))
			{
				String dictInfo = dictionaryInfo.getText(langDisplay, 0);
				if (specialDictIds.contains(dictionaryInfo.getDictID())) {
					appName = getString(R.string.title_format, dictionaryInfo.getText(Language.Polish.getCode(), 0));
				}
				else if (brand.equals("Langenscheidt"))
				{
					appName = getString(R.string.title_langenscheidt_int, dictInfo);
				}
				else
					appName = dictInfo += " for Android";
			} else
				appName = title;

			html.append(appName).append("</p></B>");

			// -1 means no logo. Two brand values map to raw images, which are embedded as a base64
			// PNG data URI, so the page needs no separate image file.
			int res = -1;
			if (brand.equals("Langenscheidt"))
				res = R.raw.logo_lan;
			else if (brand.equals("Berlitz"))
				res = R.raw.logo_berlitz;

			if (res != -1)
			{
				Bitmap bmp = BitmapFactory.decodeResource(getResources(), res);
				html.append("<div style=\"text-align: right\"><img width=\"50%\" src=\"data:image/png;base64,");
    			html.append(TranslationUtils.toBase64(bmp));
    			html.append("\"/></div>");
			}

			try
			{
			    String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
	            html.append(getString(R.string.version, version)).append("<BR>");
			} catch (PackageManager.NameNotFoundException e)
			{
			    e.printStackTrace();
			}

            if (dict.getVersion() != null)
                html.append(getString(R.string.dict_version, dict.getVersion())).append("<BR><BR>");

	        // Licence state is checked in a fixed order. The permanent lock flag gives the red
	        // full-version text, registration or the plain lock flag gives the registered text,
	        // and anything else gives the red demo text.
	        if (Utils.isFlagSet(this, R.string.lock_flag_forever))
				html.append("<font color=\"#FF0000\">").append(getString(R.string.about_fullversion)).append("<BR><BR></font>");
			else if (RegistrationHandler.getInstance(getApplicationContext()).isRegistered() || Utils.isFlagSet(this, R.string.lock_flag))
			{
				html.append(getString(R.string.about_registered)).append("<BR><BR>");
			} else
            	html.append("<font color=\"#FF0000\">").append(getString(R.string.about_demoversion)).append("<BR><BR></font>");


	        String feedback = getString(R.string.feedback);
    		if (!feedback.equals(""))
	        {
				// Text between a pair of '$' markers becomes an http link; every other character is written as an HTML entity
				final char[] chars = new char[feedback.length() + 1];
				feedback.getChars(0, feedback.length(), chars, 0);
    			chars[feedback.length()] = 0;
	            String url = "";
	            boolean acceptingChars = false;
	            for (int i = 0; chars[i] != 0; i++)
	            {
	                if (chars[i] == '$')
	                {
	                    // An opening marker steps past the '$' itself. The character after it is
	                    // handled in the same pass by the code below, so it is both collected into
	                    // url and written into the href.
	                    if (!acceptingChars)
	                    {
	                        i++;
	                        html.append("<a href=\"http://");
	                        acceptingChars = true;
	                    } else
	                    {
	                        html.append("\">");
	                        html.append(url);
	                        html.append("</a>");
	                        acceptingChars = false;
	                        url = "";
	                        continue;
	                    }
	                }

                    // A line break becomes <BR>. Any other character is written as a numeric
                    // entity, for example 'A' as &#65;, so characters in the resource cannot form
                    // markup.
                    if (chars[i] == '\n')
                    {
                        html.append("<BR>");
                    } else {
                        if (acceptingChars)
                            url += chars[i];

                        html.append("&#").append((int) chars[i]).append(";");
                    }
	            }
	            html.append("<BR><BR>");
	        }

			html.append(getString(R.string.about_company, "Example Dictionaries Inc.")).append("<BR>");
            if (!brand.equals("Duden"))
                html.append(getString(R.string.about_web)).append(" ");
            else
                html.append(getString(R.string.about_web_almecro)).append(" ");
			html.append("<a href=\"");

	        String websiteUrl = getString(R.string.contact_website);
	        if (websiteUrl.startsWith("http"))
	            html.append(websiteUrl);
	        else
	            html.append("http://").append(websiteUrl);

			html.append("\">");
			html.append(getString(R.string.contact_website));
			html.append("</a><BR>");

	        html.append(getString(R.string.questions)).append(" ");
	        appendLink(Utils.isFlagSet(this, R.string.duden_id) ? getString(R.string.ansichten_web_duden) : (!brand.equals("Duden")) ? getString(R.string.ansichten_web) : getString(R.string.ansichten_web_almecro));

            if (brand.equals("Duden"))
            {
                html.append(getString(R.string.ansichten_web_ansichten)+" <a href=\"http://www.pen-input.example/de\">www.pen-input.example/de</a><br>");
                html.append("<BR>");
            }

	        int appendixLang = Utils.getDisplayLanguage(this, ClientState.getLanguage().getCode());
	        // For one brand the appendix text is field 2 of the dictionary info, looked up with
	        // the client language. For all other brands it is the dictionary's contact info,
	        // looked up with the display language.
	        html.append(getString(R.string.appendix_about, brand.equals("Van Dale") ? dictionaryInfo.getText(ClientState.getLanguage().getCode(), 2) : dict.getContactInfo(appendixLang))).append("<BR>");
            html.append("<BR>");

    		// Field 0 is the dictionary's name in the display language. Field 9 fills the
    		// questions_dict string and field 10 becomes a link, both taken in the client
    		// language.
    		String infoAboutDict = dictionaryInfo.getText(langDisplay, 0);
            html.append(infoAboutDict).append("<BR>");
    		String supportEmail = dictionaryInfo.getText(ClientState.getLanguage().getCode(), 9);
            html.append(getString(R.string.questions_dict, supportEmail)).append("<BR>");
    		appendLink(dictionaryInfo.getText(ClientState.getLanguage().getCode(), 10));
            html.append("<BR>");

            // The sound section appears only when the dictionary has sound info. A non-empty
            // title_sound resource replaces the sound dictionary's own name, and for one brand the
            // word-count line is left out.
            if (soundDictionaryInfo != null)
            {
            	String ttl = getString(R.string.title_sound);
            	if (TextUtils.isEmpty(ttl))
            		ttl = soundDictionaryInfo.getText(ClientState.getLanguage().getCode(), 0);
            	html.append(ttl).append("<BR>");
            	supportEmail = soundDictionaryInfo.getText(ClientState.getLanguage().getCode(), 9);
                html.append(getString(R.string.questions_dict, supportEmail)).append("<BR>");

                if (!brand.equals("Duden"))
                    html.append(getString(R.string.about_tech_dict_sound, soundDictionaryInfo.getNumberOfWords())).append("<BR><BR>");
            }

            morphoDictionaryInfo = dict.getMorphologyInfo();
            if (ClientState.isMorphologyEnabled() && morphoDictionaryInfo != null)
            {
                html.append(Utils.getDictionaryTitle(this, morphoDictionaryInfo)).append("<BR>");
                html.append(getString(R.string.questions_dict, morphoDictionaryInfo.getText(ClientState.getLanguage().getCode(), 9))).append("<BR>");
                appendLink(morphoDictionaryInfo.getText(ClientState.getLanguage().getCode(), 10));
                html.append("<BR>");
            }

	        webView.loadDataWithBaseURL("file:///", html.toString(), "text/html", "UTF-8", null);
    	}
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(com.samsung.spen.R.layout.main);

        brand = getString(R.string.title_brand);
	    
	    // Certain brands on a German default locale, and one brand on every locale, get a fixed
	    // German label; all others use the title_about resource.
	    TextView titleTextView = findViewById(android.R.id.title);
		Locale current = Locale.getDefault();
		boolean isGerman = current.getLanguage().equals("de");
		
		if (((brand.equals("Langenscheidt") || brand.equals("Mondadori") || brand.equals("Berlitz")) && isGerman) || brand.equals("Duden"))
        {
            if(brand.equals("Duden"))
				titleTextView.setText("Softwareinfo");
			else
	            titleTextView.setText("Software-Info");
        }
		else
            titleTextView.setText(getString(R.string.title_about));

        webView = findViewById(R.id.content);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                try
                {
		            Uri uri = Uri.parse(url);
			    	String scheme = uri.getScheme();
			    	// Links with no scheme, or a scheme other than http, https or file, return
			    	// true. They are dropped without being opened. Allowed links go to another
			    	// app, and true keeps the WebView from loading them itself.
			    	if (scheme == null || 
			    			(!scheme.equals("http") && 
			    			 !scheme.equals("https") && 
			    			 !scheme.equals("file")))
			    	{
			    		return true;
			    	}
			    	
		            Intent i = new Intent(Intent.ACTION_VIEW, uri);
		            startActivity(i);
		            return true;
                } catch (ActivityNotFoundException e)
                {
                    e.printStackTrace();
                }
                // Reached only when no app can handle the link. A message is shown, and returning
                // false lets the WebView load the URL itself.
                Utils.showMessage(AboutActivity.this, getString(R.string.error_no_program_can_be_opened, "", url));
                return false;
            }
        });

        // The assets are listed at most once per process, through the static field. If listing
        // throws, the field stays null and the next onCreate tries again.
        if (hasAboutHtml == null)
        {
            try
            {
                HashSet files = new HashSet(Arrays.asList(getResources().getAssets().list("")));
                if (files.contains("about.html"))
                    hasAboutHtml = true;
                else
                    hasAboutHtml = false;
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }

		// Calling finish inside onCreate means onResume, which uses launcher, does not run for
		// this activity.
		launcher = ((EvriVoApplication) getApplication()).getLauncher(this);
		if (launcher == null)
			finish();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        if (hasAboutHtml)
        {
	        Dictionary dict = launcher.getDictionary();
	        Utils.getDisplayLanguage(this, Language.Spanish.getCode());

			dictionaryInfo = dict.getInfo();
			soundDictionaryInfo = dict.getSoundInfo();
            morphoDictionaryInfo = dict.getMorphologyInfo();

            infoMap.put(InfoKey.name.toString(), brand);
            StringBuffer site = new StringBuffer();
            if (Utils.isFlagSet(this, R.string.lock_flag_forever))
            	site.append("<font color=\"#FF0000\">").append(getString(R.string.about_fullversion)).append("<BR><BR></font>");
            else if (RegistrationHandler.getInstance(getApplicationContext()).isRegistered() || Utils.isFlagSet(this, R.string.lock_flag))
	            site.append(getString(R.string.about_registered)).append("<BR><BR>");
            else
	            site.append("<font color=\"#FF0000\">").append(getString(R.string.about_demoversion)).append("<BR><BR></font>");
            infoMap.put(InfoKey.copy_status.toString(), site.toString());

            try
            {
                String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                infoMap.put(InfoKey.version.toString(), version);
            } catch (PackageManager.NameNotFoundException e)
            {
                e.printStackTrace();
            }

            infoMap.put(InfoKey.word_number.toString(), dictionaryInfo.getNumberOfWords());
            if (soundDictionaryInfo != null)
                infoMap.put(InfoKey.sound_number.toString(), soundDictionaryInfo.getNumberOfWords());
            infoMap.put(InfoKey.year.toString(), Calendar.getInstance().get(Calendar.YEAR));

            // One brand gets the Spanish name under spanish_name, and every other brand gets the
            // German name under dict_info. The template must therefore use the key that matches
            // its brand.
            if (brand.equals("VOX"))
            {
                infoMap.put(InfoKey.spanish_name.toString(), dictionaryInfo.getText(Language.Spanish.getCode(), 0));
            } else
            {
                infoMap.put(InfoKey.dict_info.toString(), dictionaryInfo.getText(Language.German.getCode(), 0));
            }

            try (final InputStream is = getAssets().open("about.html");
                 final BufferedReader reader = new BufferedReader(new InputStreamReader(is)))
            {
                StringBuffer buff = new StringBuffer();
                String line;
                // readLine drops the line breaks; a space stands for each, so the asset becomes one
                // line and the greedy patterns below match across the whole file.
                while ((line = reader.readLine()) != null)
                    buff.append(line).append(' ');

                final String page = buff.toString();
                final String soundPage;
                // Without sound info the sound sections are removed. The greedy pattern runs from
                // the first <sound> to the last </sound>, so when there are two sound blocks the
                // text between them goes too.
                if (soundDictionaryInfo == null)
                    soundPage = page.replaceAll("<sound>.*</sound>", "");
                else
                    soundPage = page;
                
                String htmlReplaceAll;
                
                if (ClientState.isMorphologyEnabled() && morphoDictionaryInfo != null) {
                	htmlReplaceAll = soundPage;
                }
                else {
                	htmlReplaceAll = soundPage.replaceAll("<morpho>.*</morpho>", "");
                }

                // The reluctant pattern ends each match at the first closing brace, so ${version}
                // and ${year} on one line are found as two placeholders.
                final String html = Utils.replacePlaceholders(htmlReplaceAll, infoMap, "\\$\\{.*?\\}");
                webView.loadDataWithBaseURL("file:///", html, "text/html", "UTF-8", null);
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        } else
	        updateInfoHtml();
    }

	/**
	 * Dictionary IDs parsed by Utils.parseHex. When no title resource is set, these IDs take their
	 * title from the Polish text of the dictionary info. Membership is tested with equals against
	 * getDictID.
	 */
	private static final Set specialDictIds = new HashSet(Arrays.asList(
			Utils.parseHex("03B7"),
			Utils.parseHex("03B6"),
			Utils.parseHex("03B4"),
			Utils.parseHex("03B5"),
			Utils.parseHex("03AE"),
			Utils.parseHex("03AF"),
			Utils.parseHex("03B0"),
			Utils.parseHex("03B1")));
}
