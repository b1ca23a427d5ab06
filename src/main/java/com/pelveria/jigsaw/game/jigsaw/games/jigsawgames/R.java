package com.pelveria.jigsaw.game.jigsaw.games.jigsawgames;

public final class R {
    private R(){}
public static final class id{
    private id() {
    }
    public static final int img1 = 2131230966;
    public static final int img2 = 2131230967;
    public static final int img3 = 2131230968;
    public static final int img4 = 2131230969;
    public static final int img5 = 2131230970;
    public static final int img6 = 2131230971;
    public static final int lay1 = 2131230987;
    public static final int lay2 = 2131230988;
    public static final int lay3 = 2131230989;
    public static final int lay4 = 2131230990;
    public static final int layt = 2131230992;
    public static final int txt0 = 2131231256;
    public static final int txt1 = 2131231257;
    public static final int txt2 = 2131231258;
    public static final int txt3 = 2131231259;
    public static final int txt4 = 2131231260;
    public static final int txt5 = 2131231261;
    public static final int b2 = 2131230810;
    public static final int vrai_question = 2131231276;
    public static final int bulta = 2131230832;
    public static final int end = 2131230910;
    public static final int bulta_txt = 2131230833;
    public static  final int home = 2131230954;
    public static final int music_btn = 2131231072;
    public static final int play_btn = 2131231110;
    public static final int puzzle = 2131231116;
    public static final int jigzaw = 2131230983;
    public static final int top = 2131231245;
    public static final int adView = 2131230790;
    public static final int objs = 2131231091;
    public static final int tex = 2131231222;
    public static final int jigsaw = 2131230980;
    public static final int puzzles = 2131231117;
    public static final int jigsaw2 = 2131230981;
    public static final int jigsaw3 = 2131230982;
    public static final int game_ans1 = 2131230934;
    public static final int game_ans2 = 2131230935;
    public static final int game_ans3 = 2131230936;
    public static final int game_ans4 = 2131230937;
    public static final int game_txtanswers = 2131230938;
    public static final int games_ans1 = 2131230939;
    public static final int games_ans2 = 2131230940;
    public static final int games_ans3 = 2131230941;
    public static final int games_ans4 = 2131230942;
    public static final int games_txtanswers = 2131230943;
    public static final int math5ans1 = 2131231027;
    public static final int math5ans2 = 2131231028;
    public static final int math5ans3 = 2131231029;
    public static final int math5ans4 = 2131231030;
    public static final int math5txtanswers = 2131231031;
    public static final int imageView10 = 2131230965;
    public static final int brain_ans1 = 2131230822;
    public static final int brain_ans2 = 2131230823;
    public static final int brain_ans3 = 2131230824;
    public static final int brain_ans4 = 2131230825;
    public static final int brain_txtanswers = 2131230826;
    public static final int mathquiz_ans1 = 2131231032;
    public static final int mathquiz_ans2 = 2131231033;
    public static final int mathquiz_ans3 = 2131231034;
    public static final int mathquiz_ans4 = 2131231035;
    public static final int mathquiz_txtanswers = 2131231036;
    public static final int puzzles_ans1 = 2131231118;
    public static final int puzzles_ans2 = 2131231119;
    public static final int puzzles_ans3 = 2131231120;
    public static final int puzzles_ans4 = 2131231121;
    public static final int puzzles_txtanswers = 2131231122;
    public static final int text_note = 2131231233;

}
public static final class layout {
    private layout() {
    }

    public static final int activity_main = 2131427359;
    public static final int activity_puzzles = 2131427376;
    public static final int activity_mathpuzzles = 2131427364;
    public static final int activity_math5 = 2131427360;
    public static final int activity_math6 = 2131427361;
    public static final int activity_math7 = 2131427362;
    public static final int activity_math8 = 2131427363;
    public static final int activity_point = 2131427370;
    public static final int activity_couple = 2131427356;
    public static final int activity_puzzle1 = 2131427371;
    public static final int activity_puzzle2 = 2131427372;
    public static final int activity_puzzle3 = 2131427373;
    public static final int activity_puzzle4 = 2131427374;
    public static final int activity_puzzle5 = 2131427375;
    public static final int activity_puzzles_jigsaw1 = 2131427377;
    public static final int activity_puzzles_jigsaw2 = 2131427378;
    public static final int activity_puzzles_jigsaw3 = 2131427379;
    public static final int activity_puzzles_jigsaw4 = 2131427380;
    public static final int activity_puzzles_jigsaw5 = 2131427381;
    public static final int activity_homemath = 2131427357;
    public static final int activity_iqenglish = 2131427358;
    public static final int activity_note = 2131427365;
    public static final int activity_photo1 = 2131427366;
    public static final int activity_photo2 = 2131427367;
    public static final int activity_photo3 = 2131427368;
    public static final int activity_photohome = 2131427369;
}


public static final class string {
    private string() {
    }

    public static final int app_name = 2131755036;
    public static final int finish = 2131755075;
    public static final int jeux_btn = 2131755080;
    public static final int home = 2131755077;
    public static final int score = 2131755202;
    public static final int replay  = 2131755193;
    public static final int nomusic = 2131755179;
    public static final int paly_btn = 2131755187;
    public static final int rien = 2131755194;
}


public static final class color {
    private color() {
    }

    public static final int puzzles_color0 = 2131034764;
    public static final int puzzles_color1 = 2131034765;
    public static final int puzzles_color2 = 2131034766;
    public static final int puzzles_color3 = 2131034767;
    public static final int black = 2131034147;
    public static final int white = 2131034784;
    public static final int material_dynamic_neutral80 = 2131034580;
    public static final int niha2 = 2131034750;
    public static final int niha1 = 2131034749;
    public static final int material_dynamic_neutral40 = 2131034576;
    public static final int purple_200 = 2131034761;
    public static final int purple_500 = 2131034762;
    public static final int purple_700 = 2131034763;
    public static final int teal_200 = 2131034780;
    public static final int teal_700 = 2131034781;
    public static final int jigsaw2_color = 2131034227;
    public static final int jigsaw2_color1 = 2131034228;
    public static final int fin2 = 2131034222;
    public static final int fin1 = 2131034221;
    public static final int bida1 = 2131034145;
    public static final int bida2 = 2131034146;
    public static final int dbu2 = 2131034176;
    public static final int dbu1 = 2131034175;

}

public static final class drawable {

    private drawable() {
    }

    public static final int image0 = 2131165389;
    public static final int ic_launcher_background = 2131165379;
    public static final int ic_launcher_foreground = 2131165380;
    public static final int image1 = 2131165390;
    public static final int image2 = 2131165391;
    public static final int image3 = 2131165392;
    public static final int image4 = 2131165393;
    public static final int image5 = 2131165394;
    public static final int image6 = 2131165395;
    public static final int image7 = 2131165396;
    public static final int image8 = 2131165397;
    public static final int effect_puzzle3x3 = 2131165366;
    public static final int etoile = 2131165368;
    public static final int khachb2 = 2131165399;
    public static final int gradient = 2131165372;
    public static final int gradient2 = 2131165373;
    public static final int mus = 2131165471;
    public static final int nas = 2131165472;
    public static final int iq350 = 2131165398;
    public static final int math350 = 2131165431;
    public static final int tigimm = 2131165523;
    public static final int photo350 = 2131165495;
    public static final int logoff140 = 2131165404;
    public static final int loo140 = 2131165409;
    public static final int noterf140 = 2131165476;
    public static final int zir = 2131165529;
    public static final int divpro = 2131165365;
    public static final int sboraback = 2131165512;
    public static final int strck8 = 2131165519;
    public static final int strck = 2131165518;
    public static final int soupro = 2131165517;
    public static final int arriere = 2131165310;
    public static final int trus = 2131165526;
    public static final int home = 2131165374;
    public static final int volume = 2131165528;
    public static final int noter350 = 2131165474;
    public static final int logoff = 2131165403;
    public static final int zir_bida = 2131165530;
    public static final int bahm = 2131165313;
    public static final int sinjab2 = 2131165514;
    public static final int sinjab4 = 2131165516;
    public static final int sinjab1 = 2131165513;
    public static final int sinjab3 = 2131165515;
    public static final int vol2 = 2131165527;
    public static final int falss = 2131165369;
    public static final int ratt = 2131165509;
    public static final int ratr = 2131165508;
    public static final int char4 = 2131165323;
    public static final int rat = 2131165507;
    public static final int rep = 2131165510;
    public static final int num5 = 2131165494;
    public static final int num4 = 2131165493;
    public static final int num3 = 2131165492;
    public static final int num2 = 2131165491;
    public static final int num1 = 2131165489;
    public static final int play = 2131165501;
    public static final int num140 = 2131165490;
    public static final int strckb = 2131165521;
    public static final int strck9 = 2131165520;
    public static final int logojigsaw350 = 2131165406;
    public static final int emoji = 2131165367;
    public static final int puzzles05 = 2131165503;
    public static final int puzzles051 = 2131165504;
    public static final int pika1 = 2131165496;
    public static final int pika2 = 2131165497;
    public static final int pika3 = 2131165498;
    public static final int pika4 = 2131165499;
    public static final int pika5 = 2131165500;
    public static final int sbora = 2131165511;
    public static final int kolo = 2131165400;
    public static final int addpro = 2131165304;
    public static final int adsomudipapro = 2131165307;
    public static final int adsomudipro = 2131165308;
    public static final int adsoupro = 2131165309;
    public static final int boko = 2131165314;
    public static final int chien1 = 2131165324;
    public static final int chien10 = 2131165325;
    public static final int chien11 = 2131165326;
    public static final int chien12 = 2131165327;
    public static final int chien13 = 2131165328;
    public static final int chien14 = 2131165329;
    public static final int chien15 = 2131165330;
    public static final int chien16 = 2131165331;
    public static final int chien2 = 2131165332;
    public static final int chien3 = 2131165333;
    public static final int chien4 = 2131165334;
    public static final int chien5 = 2131165335;
    public static final int chien6 = 2131165336;
    public static final int chien7 = 2131165337;
    public static final int chien8 = 2131165338;
    public static final int chien9 = 2131165339;
    public static final int couple140 = 2131165359;
    public static final int learn = 2131165401;
    public static final int logfin350 = 2131165402;
    public static final int logojigsaw = 2131165405;
    public static final int logonum140 = 2131165407;
    public static final int logophoto = 2131165408;
    public static final int multidivpro = 2131165469;
    public static final int multipro = 2131165470;
    public static final int noterf = 2131165475;
    public static final int puzllepro = 2131165502;
    public static final int puzzlesb = 2131165505;
    public static final int puzzlesf = 2131165506;
}

    public static final class style {
    private style() {
    }

    public static final int Theme_Jigsawgames = 2131821081;
    public static final int puzzle = 2131821640;
    public static final int darkx = 2131821639;

}

public static final class mipmap {
    private mipmap() {
    }

    public static final int ic_launcher = 2131558400;
    public static final int ic_launcher_round = 2131558401;

}
    public static final class xml {
    private xml() {
    }

    public static final int backup_rules = 2131951616;
    public static final int data_extraction_rules = 2131951617;
}

public static final class raw {
private raw() {
}

public static final int mp3false = 2131689473;
public static final int mp3true = 2131689474;
public static final int jigsaw = 2131689472;
public static final int puzzles = 2131689475;
}
}
