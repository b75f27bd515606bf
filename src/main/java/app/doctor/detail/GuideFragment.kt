/*
 * Shows a help screen of fixed question-and-answer entries. The fragment inflates its layout,
 * styles the heading with a font from assets and wires the back control. It then builds the
 * entries in code and pushes them through a LiveData on a view model scoped to this fragment. The
 * observer registered just before turns each list it receives into a FaqAdapter on the
 * RecyclerView, so the list reaches the screen only through that observer and never directly.
 */
package app.doctor.detail

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.core.onClick
import com.lannoren.medicobook.R
import com.lannoren.medicobook.model.GuideModel
import kotlinx.android.synthetic.main.fragment_guide.*

class GuideFragment : Fragment() {

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Only inflates the layout; views are looked up later through synthetic properties once
    // onViewCreated runs.
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_guide, container, false)
    }


    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        // A new Typeface is created from assets every time the view is created; context!! throws
        // if the fragment is detached, and a missing font file makes createFromAsset throw.
        textView51.typeface = Typeface.createFromAsset(context!!.assets, "font/SANS_BOLD.ttf")
        back.onClick {
            // Back pops the parent fragment's child back stack rather than this fragment's own, so
            // the fragment must be hosted as a child fragment; parentFragment!! throws otherwise.
            parentFragment!!.childFragmentManager.popBackStack()
        }

        // ViewModelProvider(this) scopes SharedViewModel to this fragment, not to the parent or
        // activity, so the view model outlives a recreated view but is not shared with the parent.
        val viewModel = ViewModelProvider(this)[SharedViewModel::class.java]
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so a
        // recreated view does not stack observers. It must be registered before the value is set
        // below, and it receives that value once the view lifecycle reaches the started state.
        viewModel.guideLiveData.observe(viewLifecycleOwner, Observer {
            // Each emission builds a fresh adapter rather than updating the old one, so the whole
            // list is rebound whenever the LiveData changes.
            rv.adapter = FaqAdapter(context!!, it)
        })

        // The entries are rebuilt on every view creation; each Condition takes a short question
        // string first and its answer string second.
        val conditions = arrayListOf<GuideModel.Condition>()
        conditions.add(
            GuideModel.Condition(
                "چگونه محل استقرار خود را روی صفحه نقشه پیدا کنیم؟",
                "خیلی راحته! در گوشه سمت راست پایین نقشه، زیر قسمت بزرگ نمایی و کوچک نمایی (علامت های + و -)، آیکون انتخاب location را می توانید مشاهده کنید. " +
                        "با زدن این آیکون، صفحه نقشه به محل استقرار شما منتقل خواهد شد."
            )
        )
        // Entries are shown in the order they are added, so reordering these calls reorders the
        // screen.
        conditions.add(
            GuideModel.Condition(
                "چگونه به پروفایل شخصی، نحوه ویرایش آن، لیست بن های تخفیف خریداری شده و ... دسترسی پیدا کنیم؟",
                "خیلی ساده ست! در سمت راست بالای صفحه نقشه، آیکونی به شکل 3 عدد دایره توپر مشاهده می کنید که با انتخاب آن، لیستی از انتخاب های مختلف برای شما نمایان خواهد شد. از لیست باز شده گزینه موردنظر خود را انتخاب می کنید."
            )
        )
        conditions.add(
            GuideModel.Condition(
                "گزینه «اطراف من» در صفحات جستجو و بن تخفیف چگونه عمل می کند؟",
                "خیلی جالبه! وقتی گزینه «اطراف من» را فعال می کنید، اپلیکیشن طبیار نیاز به دسترسی به محل استقرار شما دارد. با دادن این دسترسی، شما می توانید تمامی متخصصین حوزه های پزشکی، پیراپزشکی و کادر درمان که در پلتفرم طبیار ثبت نام نموده اند را در شعاع 10 کیلومتری خود مشاهده کنید. در صفحه بن تخفیف هم روال به همین صورت است، به این ترتیب که: اگر یک متخصص یا مرکز پزشکی یا داروخانه بن تخفیفی برای ارائه خدمات خود ساخته باشد، شما می توانید با انتخاب گزینه اطراف من بن های تخفیف موجود در شعاع 10 کیلومتری خود را مشاهده و خریداری کنید."
            )
        )
        conditions.add(
            GuideModel.Condition(
                "در قسمت تنظیم یادآوری مصرف دارو، آیا می توان یک نام دلبخواهی برای داروی مصرفی خود انتخاب کرد؟",
                "بله! شما علاوه بر اینکه می توانید نام دارو را از لیست تهیه شده توسط تیم طبیار انتخاب کنید، این امکان را دارید که به دلخواه خود نام دارو را وارد کرده و ذخیره کنید (مثال: دارو قرمزه، داروی شماره  1، داروی  1، قرص آبیه، شربت بزرگه و ...)"
            )
        )
        conditions.add(
            GuideModel.Condition(
                "دقت نقاط روی نقشه، اطلاعات تماس و بیمه های طرف قرارداد برای متخصصین پزشکی، پیراپزشکی و کادر درمان موجود در اپلیکیشن چقدر است؟",
                "بیش از  95 درصد! از آنجایی که متخصصین حوزه های پزشکی، پیراپزشکی و کادر درمان خود به عنوان کاربر فعال در اپلیکیشن طبیار ثبت نام می کنند، طبیعتا اطلاعات مربوطه توسط خود ایشان وارد اپلیکیشن می گردد. بنابراین، نقاط روی نقشه، اطلاعات تماس و بیمه های طرف قرارداد آن ها دقت بالای 95% دارند."
            )
        )
        // This answer joins several literals with embedded newlines, so its numbered points appear
        // on separate lines in one text block.
        conditions.add(
            GuideModel.Condition(
                "دقت نقاط روی نقشه، اطلاعات تماس و بیمه های طرف قرارداد برای مراکز پزشکی و داروخانه های موجود در اپلیکیشن چقدر است؟",
                "بیش از 70 درصد! برای تیم طبیار دقت بالای اطلاعات مراکز پزشکی و داروخانه ها بسیار با اهمیت است. به همین دلیل، تیم ما مشغول جمع آوری دقیق این اطلاعات از سازمان های بیمه، وبسایت های مراکز پزشکی، موتورهای جستجوی معتبر و ساکنین شهرها بوده، می باشد و خواهد بود. در واقع، به جای استفاده از اطلاعات قدیمی موجود در موتورهای جستجو یا پلتفرم های دیگر، مسیر سخت این جمع آوری اطلاعات را برای خدمات رسانی بهتر به کاربران عزیز انتخاب کرده ایم. توجه کنید که امکان پایین بودن دقت آن ها در برخی موارد به دلایل زیر وجود دارد:\n" +
                        "1- آدرس مرکز پزشکی یا داروخانه اخیرا تغییر کرده باشد. این مورد بیشتر برای داروخانه ها صادق است.\n" +
                        "2- بیمه طرف قرارداد آن مرکز اخیرا قراردادش به اتمام رسیده باشد و تمدید قرارداد نکرده باشد.\n" +
                        "3- اسم مرکز پزشکی اخیرا تغییر کرده باشد. در 90% موارد این موضوع برای داروخانه ها صادق است.\n" +
                        "4- دیتابیس سازمان های بیمه ای که در اختیار ما قرار دارد به روز نباشد.\n" +
                        "5- وبسایت مراکز پزشکی که ما در حال جمع آوری اطلاعات از آن ها هستیم اخیرا به روز نشده باشند.\n" +
                        "6- بیش از 98% داروخانه های کشور وبسایت ندارند.\n" +
                        "7- 30 الی 40% آزمایشگاه ها و مراکز تصویربرداری کشور دارای وبسایت می باشند.\n" +
                        "در عین حال، تیم طبیار در موارد زیر به شما اطمینان می دهد که اطلاعات موجود در اپلیکیشن با دقت بالای 90% درست می باشد:\n" +
                        "1- آدرس، شماره تماس، محل روی نقشه، و بیمه های طرف قرارداد برای بیمارستان ها.\n" +
                        "2- آدرس، شماره تماس، محل روی نقشه، و بیمه های طرف قرارداد برای مراکز پزشکی و داروخانه هایی که دارای وبسایت می باشند.\n" +
                        "3- آدرس، شماره تماس، محل روی نقشه، و بیمه های طرف قرارداد برای کلیه کلینیک های تخصصی اعم از چشم پزشکی و مراکز جراحی محدود.\n" +
                        "تیم طبیار به شما اطمینان می دهد که تمام تلاش و تعهد خود را برای تبدیل اطلاعات موجود برای مراکز پزشکی و داروخانه ها به دقت بالای 90% به کار گرفته است."
            )
        )
        conditions.add(
            GuideModel.Condition(
                "اگر اطلاعات تماس، محل روی نقشه و بیمه های طرف قرارداد یک مرکز پزشکی یا داروخانه اشتباه بود، چه باید بکنیم؟",
                "باید دست به کار شید! از شما کاربر عزیز خواهشمندیم که برای اصلاح این موضوع و کمک به سایر کاربران عزیز با ما تماس حاصل فرمایید. این تماس از طریق ارسال ایمیل، تماس تلفنی، ارسال پیامک، ارسال دایرکت به صفحات اینستاگرام یا لینکدین طبیار امکانپذیر می باشد. پیشاپیش از همکاری و احساس مسؤلیت شما کاربر محترم کمال تشکر را داریم."
            )
        )


        // Setting the value on the main thread, after the observer exists, is what fills the list;
        // with the seven entries above the adapter receives exactly seven items.
        viewModel.guideLiveData.value = conditions
    }
}
